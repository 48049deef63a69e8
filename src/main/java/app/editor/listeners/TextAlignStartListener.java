/*
 * Click handler for the start-alignment button. It selects alignLeftButton and deselects the
 * center and right buttons. When a host listener exists, it also sets the viewer's text gravity to
 * Gravity.START.
 */
package app.editor.listeners;

import android.view.Gravity;
import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;
import app.overlay.EditAction;

/**
 * Selects start alignment (Gravity.START), applied to the viewer and recorded as action
 * type 23.
 */
public final class TextAlignStartListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextAlignStartListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        text.alignCenterButton.setSelected(false);
        text.alignLeftButton.setSelected(true);
        text.alignRightButton.setSelected(false);
        // Without a host listener, only the selection states of the buttons change.
        if (text.listener != null) {
            ((TextEditorHost) text.listener).editor.graphicsViewer.setTextGravity(Gravity.START);
            ((TextEditorHost) text.listener).applyEdit(new EditAction(23, Gravity.START));
        }
    }
}
