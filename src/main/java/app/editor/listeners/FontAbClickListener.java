package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

/**
 * Passes this font range's fixed keys to the shared font selector, which acts on the clicked
 * view.
 */
public final class FontAbClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public FontAbClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        // Passed in this order; 'b' also starts FontBdClickListener's group.
        String[] fonts = {
                "a",
                "b"
        };
        ImageEditorText.selectFont(text, v, fonts);
    }
}
