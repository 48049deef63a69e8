package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

/**
 * Hands the effect menu's option keys to the shared text selector.
 */
public final class TextEffectMenuListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextEffectMenuListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        String[] fonts = {
                "o",
                "p",
                "q",
                "r"
        };
        ImageEditorText.selectFont(text, v, fonts);
    }
}
