package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

/**
 * Hands the size menu's option keys to the same selector the font menu uses.
 */
public final class TextSizeMenuListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextSizeMenuListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        String[] fonts = {
                "m",
                "n",
                "o"
        };
        ImageEditorText.selectFont(text, v, fonts);
    }
}
