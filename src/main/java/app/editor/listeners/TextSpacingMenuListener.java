package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

/**
 * Hands the spacing menu's option keys to the shared text selector.
 */
public final class TextSpacingMenuListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextSpacingMenuListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        String[] fonts = {
                "r",
                "s"
        };
        ImageEditorText.selectFont(text, v, fonts);
    }
}
