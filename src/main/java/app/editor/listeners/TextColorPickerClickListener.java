/*
 * Opens the shared colour picker for the text colour of the host editor. Without a host the click
 * is ignored.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextColorPickerClickListener implements android.view.View.OnClickListener {
    public final ImageEditorText text;

    public TextColorPickerClickListener(final ImageEditorText text) {
        this.text = text;
    }

    @Override
    public void onClick(final View view) {
        TextEditorHost host = (TextEditorHost) text.listener;
        if (host != null) {
            // Value 2 targets the text colour, next to 1 for the background set by
            // TextBgColorPickerClickListener.
            host.editor.selectedColor = 2;
            ImageEditor.showColorPicker(host.editor);
        }
    }
}
