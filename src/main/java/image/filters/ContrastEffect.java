/*
 * Contrast filter: copies the bitmap's pixels into an array, passes them with the stored contrast
 * to native code, then writes them back into the same bitmap.
 */
package image.filters;

import android.graphics.Bitmap;

import ru.quavilio.texty.nativelib.NativeImageProcessor;

import effects.Effect;

public final class ContrastEffect implements Effect {
    public String label = "";
    public float contrast;

    /**
     * The two-argument form sets the custom_contrast label; the other leaves it empty.
     */
    public ContrastEffect(float contrast, int variant) {
        this.contrast = contrast;
        this.label = "custom_contrast";
    }

    @Override
    public final String getLabel() {
        return label;
    }

    public ContrastEffect(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public final Bitmap apply(Bitmap bitmap) {
        // Returns null for a null or recycled bitmap.
        if(bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            NativeImageProcessor.doContrast(pixels, contrast, width, height);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        }

        return null;
    }
}
