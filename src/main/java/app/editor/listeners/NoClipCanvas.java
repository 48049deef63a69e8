package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Canvas over a bitmap whose float clipRect is a no-op, so clipping is never applied.
 */
public final class NoClipCanvas extends Canvas {
    public NoClipCanvas(final Bitmap bitmap) {
        super(bitmap);
    }

    // Clipping is ignored, so drawing always reaches the whole bitmap
    @Override
    public boolean clipRect(final float n, final float n2, final float n3, final float n4) {
        // Returns true as if the clip were non-empty; the other clipRect overloads are not
        // overridden.
        return true;
    }
}
