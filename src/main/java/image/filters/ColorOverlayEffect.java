/*
 * Color overlay filter that reads a bitmap's pixels into an array, runs a native overlay on them
 * and writes them back into the same bitmap.
 */
package image.filters;

import android.graphics.Bitmap;

import ru.quavilio.texty.nativelib.NativeImageProcessor;

import effects.Effect;

public final class ColorOverlayEffect implements Effect {

    @Override
    public final String getLabel() {
        return "";
    }

    @Override
    public final Bitmap apply(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            // The arguments are fixed, so every call applies the same overlay.
            NativeImageProcessor.doColorOverlay(pixels, 100, 0.2F, 0.2F, 0.1F, width, height);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        }

        return null;
    }
}
