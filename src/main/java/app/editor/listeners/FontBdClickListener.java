/*
 * Sends the keys b, c and d, together with the clicked view, to ImageEditorText.selectFont, so the
 * shared font selector handles this range.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

public final class FontBdClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public FontBdClickListener(ImageEditorText textEditor) {
        text = textEditor;
    }

    @Override
    public final void onClick(View view) {
        ImageEditorText editorText = text;
        String[] styles = {"b", "c", "d"};
        ImageEditorText.selectFont(editorText, view, styles);
    }
}
