/*
 * Vignette filter that decodes a drawable resource on each call, scales it to the bitmap's size
 * and draws it over the bitmap in place at the stored alpha.
 */
package image.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

import effects.Effect;

public final class VignetteEffect implements Effect{

    public final Context context;

    public int alpha = 0;

    public VignetteEffect(Context context, int alpha) {
        this.context = context;
        this.alpha = alpha;
    }

    @Override
    public final String getLabel() {
        return "";
    }

    @Override
    public final Bitmap apply(Bitmap bitmap) {
        // Scaling uses filtering; the overlay is stretched to the exact width and height, whatever
        // its aspect ratio.
        Bitmap overlay = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.vignette),
                bitmap.getWidth(),
                bitmap.getHeight(),
                true
        );

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Paint alpha runs 0 to 255; at 0 the overlay leaves no visible mark.
        paint.setAlpha(alpha);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(overlay, 0, 0, paint);

        return bitmap;
    }
}
