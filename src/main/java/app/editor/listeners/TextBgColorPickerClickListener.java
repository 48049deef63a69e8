/*
 * Handles a click by setting the editor's colour target and opening the picker for the host
 * editor. Clicks made while no host is attached do nothing.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;

/**
 * Opens the color picker for the text background, which is selector value 1.
 */
public final class TextBgColorPickerClickListener implements android.view.View.OnClickListener {
    public final ImageEditorText text;

    public TextBgColorPickerClickListener(final ImageEditorText text) {
        this.text = text;
    }

    @Override
    public void onClick(final View view) {
        TextEditorHost host = (TextEditorHost) text.listener;
        if (host != null) {
            // TextColorPickerClickListener writes 2 into this same field for the text colour.
            host.editor.selectedColor = 1;
            ImageEditor.showColorPicker(host.editor);
        }
    }
}
