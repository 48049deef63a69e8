package ru.quavilio.texty.nativelib;

/**
 * Pixel operations of the photo filters on ARGB int arrays (as Bitmap.getPixels gives them). The
 * do* methods change the array in place; the curve methods return the changed array. Alpha is
 * kept.
 */
public final class NativeImageProcessor {

    private NativeImageProcessor() {
    }

    /**
     * Keeps a channel in 0..255 so that shifting it cannot spill into the neighbouring channel or
     * into alpha; for example, 200 + 100 = 300 becomes 255 and 40 - 60 = -20 becomes 0.
     */
    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    /**
     * Rounds to the nearest value rather than truncating, so 127.5 becomes 128.
     */
    private static int clamp(float v) {
        return clamp(Math.round(v));
    }

    /** Adds value to R, G and B. */
    public static void doBrightness(int[] px, int value, int w, int h) {
        // px must hold at least w * h entries. A zero or negative size changes nothing.
        for (int i = 0; i < w * h; i++) {
            int c = px[i];
            px[i] = (c & 0xFF000000)
                    | clamp(((c >> 16) & 0xFF) + value) << 16
                    | clamp(((c >> 8) & 0xFF) + value) << 8
                    | clamp((c & 0xFF) + value);
        }
    }

    /** Stretches R, G and B away from mid grey by the factor contrast (1 keeps the picture). */
    public static void doContrast(int[] px, float contrast, int w, int h) {
        for (int i = 0; i < w * h; i++) {
            int c = px[i];
            // For example, 200 with contrast 1.5 gives (200 - 128) * 1.5 + 128 = 236, and 50 gives
            // 11. Contrast 0 turns every channel into 128.
            px[i] = (c & 0xFF000000)
                    | clamp((((c >> 16) & 0xFF) - 128) * contrast + 128) << 16
                    | clamp((((c >> 8) & 0xFF) - 128) * contrast + 128) << 8
                    | clamp(((c & 0xFF) - 128) * contrast + 128);
        }
    }

    /** Moves each colour away from its grey (luma) by the factor saturation (0 grey, 1 keeps). */
    public static void doSaturation(int[] px, float saturation, int w, int h) {
        for (int i = 0; i < w * h; i++) {
            int c = px[i];
            int r = (c >> 16) & 0xFF;
            int g = (c >> 8) & 0xFF;
            int b = c & 0xFF;
            // The weights add up to 1, so a grey pixel keeps its value at any saturation.
            // Saturation above 1 can push a channel past the ends, and clamp cuts it there.
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            px[i] = (c & 0xFF000000)
                    | clamp(grey + (r - grey) * saturation) << 16
                    | clamp(grey + (g - grey) * saturation) << 8
                    | clamp(grey + (b - grey) * saturation);
        }
    }

    /** Adds depth times the given share (0..1) to each of R, G and B. */
    public static void doColorOverlay(int[] px, int depth, float red, float green, float blue, int w, int h) {
        for (int i = 0; i < w * h; i++) {
            int c = px[i];
            // For example, depth 100 with red 0.5 adds 50 to R. A negative depth or share takes
            // that amount away.
            px[i] = (c & 0xFF000000)
                    | clamp(((c >> 16) & 0xFF) + depth * red) << 16
                    | clamp(((c >> 8) & 0xFF) + depth * green) << 8
                    | clamp((c & 0xFF) + depth * blue);
        }
    }

    /** Maps R, G and B through one 256-entry table. */
    public static int[] applyRGBCurve(int[] px, int[] lut, int w, int h) {
        return applyChannelCurves(px, lut, lut, lut, w, h);
    }

    /** Maps each channel through its own table; a null table leaves that channel as it is. */
    public static int[] applyChannelCurves(int[] px, int[] rLut, int[] gLut, int[] bLut, int w, int h) {
        for (int i = 0; i < w * h; i++) {
            int c = px[i];
            int r = (c >> 16) & 0xFF;
            int g = (c >> 8) & 0xFF;
            int b = c & 0xFF;
            // Each table needs at least 256 entries and values in 0..255. Table values are shifted
            // in without clamping, so a larger value would reach the next channel or alpha.
            px[i] = (c & 0xFF000000)
                    | (rLut != null ? rLut[r] : r) << 16
                    | (gLut != null ? gLut[g] : g) << 8
                    | (bLut != null ? bLut[b] : b);
        }
        // This is the same array that was passed in, changed in place.
        return px;
    }
}
