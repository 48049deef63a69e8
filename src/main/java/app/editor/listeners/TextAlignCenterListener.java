package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;
import app.overlay.EditAction;

/**
 * Selects center alignment: toggles the three align buttons so exactly one is selected, then
 * applies gravity 17.
 */
public final class TextAlignCenterListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextAlignCenterListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        text.alignCenterButton.setSelected(true);
        text.alignLeftButton.setSelected(false);
        text.alignRightButton.setSelected(false);
        // Gravity 17 is Gravity.CENTER; the same value goes into the edit action of type 23.
        if (text.listener != null) {
            ((TextEditorHost) text.listener).editor.graphicsViewer.setTextGravity(17);
            ((TextEditorHost) text.listener).applyEdit(new EditAction(23, 17));
        }
    }
}
