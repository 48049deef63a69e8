package effects;

import android.graphics.Bitmap;

/**
 * One step of a photo filter: changes a bitmap (in place or into a new one) and returns the result.
 * The label names adjustable steps ("custom_brightness" ...) so they can be found and replaced.
 */
public interface Effect {
    String getLabel();

    /**
     * May return a different bitmap from the one passed in, so callers should take the return
     * value.
     */
    Bitmap apply(Bitmap bitmap);
}
