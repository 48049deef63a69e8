/*
 * Gives selectFont the keys k, l and m and the clicked view; k is shared with
 * FontGkClickListener's range.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

public final class FontKmClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public FontKmClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        String[] fonts = new String[]{"k", "l", "m"};
        ImageEditorText.selectFont(text, view, fonts);
    }
}
