/*
 * Saturation filter that pulls a bitmap's pixels into an int array, lets native code change them
 * by the stored saturation, and puts them back into the same bitmap.
 */
package image.filters;

import android.graphics.Bitmap;

import ru.quavilio.texty.nativelib.NativeImageProcessor;

import effects.Effect;

public final class SaturationEffect implements Effect {
    public String label = "";
    public float saturation;

    /**
     * Only this constructor gives the custom_saturation label; the single-argument one leaves it
     * empty.
     */
    public SaturationEffect(float saturation, int variant) {
        this.saturation = saturation;
        this.label = "custom_saturation";
    }

    @Override
    public final String getLabel() {
        return label;
    }

    public SaturationEffect(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public final Bitmap apply(Bitmap bitmap) {
        // Null or recycled input gives null; otherwise the input bitmap itself is returned.
        if(bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            NativeImageProcessor.doSaturation(pixels, saturation, width, height);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        }

        return null;
    }
}
