package app.colors;

/**
 * Stand-in for the colour picker library's colour envelope (japskiddin colorpickerview, renamed
 * into this package): the picked colour as one ARGB int.
 */
public final class ColorValue {
    public final int argb;

    public ColorValue(int argb) {
        this.argb = argb;
    }
}
