package app.colorpicker;

import app.colors.ColorValue;

/**
 * Stand-in for the colour picker library's colour listener (japskiddin colorpickerview, renamed
 * into this package): told each time the picker's colour changes.
 */
public interface ColorChangeListener {
    void onColorChanged(ColorValue color);
}
