/*
 * Gives selectFont the keys g to k and the clicked view; the range starts on g, where
 * FontDgClickListener's range ends.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

public final class FontGkClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public FontGkClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        String[] fonts = new String[]{"g", "h", "i", "j", "k"};
        ImageEditorText.selectFont(text, view, fonts);
    }
}
