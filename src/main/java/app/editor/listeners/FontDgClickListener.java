/*
 * Gives the shared font selector the keys d through g and the clicked view; d is also the last key
 * of FontBdClickListener.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

public final class FontDgClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public FontDgClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        String[] fonts = new String[]{"d", "e", "f", "g"};
        ImageEditorText.selectFont(text, view, fonts);
    }
}
