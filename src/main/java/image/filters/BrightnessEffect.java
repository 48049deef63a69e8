/*
 * Brightness filter that copies a bitmap's pixels into an int array, adjusts them natively by the
 * stored brightness, and writes them back into the same bitmap.
 */
package image.filters;

import android.graphics.Bitmap;

import ru.quavilio.texty.nativelib.NativeImageProcessor;

import effects.Effect;

public final class BrightnessEffect implements Effect {
    public String label = "";
    public int brightness;

    /**
     * Only this constructor sets the custom_brightness label; the one-argument form keeps the
     * empty label.
     */
    public BrightnessEffect(int brightness, int strength) {
        this.brightness = brightness;
        this.label = "custom_brightness";
    }

    @Override
    public final String getLabel() {
        return label;
    }

    public BrightnessEffect(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public final Bitmap apply(Bitmap bitmap) {
        // A null or recycled bitmap yields null instead of a result; setPixels needs a mutable
        // bitmap.
        if(bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            NativeImageProcessor.doBrightness(pixels, brightness, width, height);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        }

        return null;
    }
}
