package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

/**
 * Filters the font list to the names starting with s to z.
 */
public final class FontSzClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public FontSzClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        // Eight keys, the largest group; 's' repeats FontRsClickListener's last key.
        String[] fonts = {"s", "t", "u", "v", "w", "x", "y", "z"};
        ImageEditorText.selectFont(text, v, fonts);
    }
}
