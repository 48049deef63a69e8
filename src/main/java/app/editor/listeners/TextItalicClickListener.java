/*
 * Toggles the italic button. With a listener attached, it sets the viewer's italic flag from the
 * new button state and passes EditAction 22 to the host's applyEdit.
 */
package app.editor.listeners;

import android.view.View;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextItalicClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextItalicClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        View btn = text.italicButton;
        // The button state flips first and is then read back, so the viewer receives the
        // post-click state.
        btn.setSelected(!btn.isSelected());
        if (text.listener != null) {
            boolean selected = text.italicButton.isSelected();
            ImageEditor editor = ((TextEditorHost) text.listener).editor;


            editor.graphicsViewer.setTextItalic(selected);

            EditAction action = new EditAction(22, Boolean.TRUE);
            ((TextEditorHost) text.listener).applyEdit(action);
        }
    }
}
