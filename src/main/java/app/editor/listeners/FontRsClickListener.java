/*
 * Sends the keys r and s with the clicked view to ImageEditorText.selectFont.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

/**
 * Hands this font range's keys to the shared font selector.
 */
public final class FontRsClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public FontRsClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        // r repeats the end of FontOrClickListener's range, and s is where FontSzClickListener's
        // range begins.
        String[] fonts = {
                "r",
                "s"
        };
        ImageEditorText.selectFont(text, v, fonts);
    }
}
