/*
 * Nudges the selected overlay in the host editor's graphics viewer with direction 0 for pro users.
 * Other users get notifyFinished on the host, and clicks are ignored while no host is attached.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;
import prefs.Prefs;

public final class TextMoveLeftClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextMoveLeftClickListener(ImageEditorText textEditor) {
        this.text = textEditor;
    }

    @Override
    public final void onClick(View view) {
        if (text.listener != null) {
            if (Prefs.instance.isPro()) {
                ((TextEditorHost) text.listener).editor.graphicsViewer.nudgeSelected(0);
            } else {
                ((TextEditorHost) text.listener).notifyFinished();
            }
        }
    }
}
