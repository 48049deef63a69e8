package colors;

/** Colour arithmetic shared by the pen and the swatches. */
public final class ColorMixer {
    private ColorMixer() {
    }

    /** The colour with its alpha replaced by {@code alpha} (0..255). */
    public static int blend(int color, int alpha) {
        // For example, 0xFF336699 with alpha 128 gives 0x80336699. alpha is masked to 8 bits, so
        // 256 becomes 0.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
