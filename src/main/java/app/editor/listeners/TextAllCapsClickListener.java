/*
 * Toggles the all-caps button. When the text panel has a listener, it applies the new state to the
 * viewer's text and records it as EditAction 24 through the host's applyEdit.
 */
package app.editor.listeners;

import android.view.View;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextAllCapsClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextAllCapsClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        View btn = text.upperCaseButton;
        // The button flips even when there is no listener, so its look can change with no edit
        // applied.
        btn.setSelected(!btn.isSelected());
        if (text.listener != null) {
            boolean selected = text.upperCaseButton.isSelected();
            ImageEditor editor = ((TextEditorHost) text.listener).editor;


            editor.graphicsViewer.setTextAllCaps(selected);

            EditAction action = new EditAction(24, text.upperCaseButton.isSelected());
            ((TextEditorHost) text.listener).applyEdit(action);
        }
    }
}
