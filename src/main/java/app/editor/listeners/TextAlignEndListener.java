/*
 * Click handler for the end-alignment button. It selects alignRightButton and deselects the other
 * two. When a host listener exists, it also sets the viewer's text gravity to Gravity.END.
 */
package app.editor.listeners;

import android.view.Gravity;
import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;
import app.overlay.EditAction;

/**
 * Selects end alignment (Gravity.END), applied and recorded as action type 23.
 */
public final class TextAlignEndListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextAlignEndListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        text.alignCenterButton.setSelected(false);
        text.alignLeftButton.setSelected(false);
        text.alignRightButton.setSelected(true);
        // Without a host, only the button states change and nothing is recorded.
        if (text.listener != null) {
            ((TextEditorHost) text.listener).editor.graphicsViewer.setTextGravity(Gravity.END);
            ((TextEditorHost) text.listener).applyEdit(new EditAction(23, Gravity.END));
        }
    }
}
