package app.editor.listeners;

import android.view.Gravity;
import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;
import app.overlay.EditAction;

/**
 * Selects center alignment: toggles the three align buttons so exactly one is selected, then
 * applies Gravity.CENTER.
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
        // The same value goes into the edit action of type 23.
        if (text.listener != null) {
            ((TextEditorHost) text.listener).editor.graphicsViewer.setTextGravity(Gravity.CENTER);
            ((TextEditorHost) text.listener).applyEdit(new EditAction(23, Gravity.CENTER));
        }
    }
}
