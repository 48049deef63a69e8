package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

/**
 * Passes this menu's fixed option keys to the shared text selector, which acts on the clicked
 * view.
 */
public final class TextFontMenuListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextFontMenuListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        String[] fonts = {
                "a",
                "b"
        };
        ImageEditorText.selectFont(text, v, fonts);
    }
}
