/*
 * Static helpers that return new ARGB_8888 bitmaps from drawables, content URIs and mirrored
 * copies, plus a dp-to-pixel conversion. URI loading decodes twice, first for size and then for
 * pixels, and scales down afterwards only if still too large.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.res.ResourcesCompat;

import java.io.IOException;
import java.io.InputStream;

/** Bitmap helpers: drawables and picked images as bitmaps, dp to px, flips. */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, so no context is needed; at density 2.75, 16 dp gives
        // 44 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** A drawable resource (vector or raster) drawn into a bitmap of its intrinsic size. */
    public static Bitmap load(Context context, int drawableRes) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableRes, context.getTheme());
        // Drawables without an intrinsic size report -1, and a bitmap needs at least 1 px per
        // side.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        // Without bounds the drawable draws into its own bounds, which may be empty.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A drawable drawn into a square bitmap of {@code sizePx}. */
    public static Bitmap toBitmap(Drawable drawable, int sizePx) {
        Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, sizePx, sizePx);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The bitmap mirrored: axis 0 horizontally, 1 vertically. */
    public static Bitmap flip(int axis, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        if (axis == 0) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            matrix.preScale(1.0f, -1.0f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes an image from a content URI, subsampled so that it is at most about maxWidth x
     * maxHeight; null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight, allocating no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Doubles the sample while the next halving would still reach the limit; 4000x3000
            // against 1024x1024 stops at 2, giving 2000x1500. A limit of zero or less keeps sample
            // 1.
            while (maxWidth > 0 && maxHeight > 0
                    && (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap;
            // The first stream was consumed reading the bounds, so the URI is opened again.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null || maxWidth <= 0 || maxHeight <= 0
                    || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
                return bitmap;
            }
            // The smaller ratio keeps the aspect and fits both limits: 2000x1500 into 1024x1024
            // uses 0.512, giving 1024x768.
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
