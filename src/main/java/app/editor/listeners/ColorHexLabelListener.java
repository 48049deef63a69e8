/*
 * Shows each picked color as a hex label in the editor, leaving out the alpha byte.
 */
package app.editor.listeners;

import app.colorpicker.ColorChangeListener;
import app.colors.ColorValue;
import ru.quavilio.texty.customviews.ImageEditor;

public final class ColorHexLabelListener implements ColorChangeListener {
    public final ImageEditor editor;

    public ColorHexLabelListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onColorChanged(ColorValue color) {
        // Masking with 0xFFFFFF keeps only the RGB bits, so an argb of 0x80FF8800 prints as
        // #FF8800: always six uppercase digits.
        String hexColor = String.format("#%06X", color.argb & 16777215);
        editor.colorPickerColorLabel.setText(hexColor);
    }
}
