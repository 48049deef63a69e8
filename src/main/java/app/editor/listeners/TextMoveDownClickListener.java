/*
 * Nudges the selected overlay with direction 3, where the move listeners use 0 left, 1 right, 2 up
 * and 3 down. Users without pro get notifyFinished on the host instead.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;
import prefs.Prefs;

public final class TextMoveDownClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextMoveDownClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        if (text.listener != null) {
            if (Prefs.instance.isPro()) {
                ImageEditor editor = ((TextEditorHost) text.listener).editor;
                GraphicsViewer viewer = editor.graphicsViewer;
                // This is reached only with a host and the pro flag set, and each click makes one
                // nudgeSelected call.
                viewer.nudgeSelected(3);
            } else {
                ((TextEditorHost) text.listener).notifyFinished();
            }
        }
    }
}
