/*
 * Apply button of the text panel. When a text host is attached, it calls the editor's static
 * showAddTextPanel with a null first argument, the host's editor and false.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextApplyClickListener implements android.view.View.OnClickListener {
    public final ImageEditorText text;

    public TextApplyClickListener(final ImageEditorText text) {
        this.text = text;
    }

    @Override
    public void onClick(final View view) {
        TextEditorHost host = (TextEditorHost) text.listener;
        if (host != null) {
            ImageEditor.showAddTextPanel(null, host.editor, false);
        }
    }
}
