package ru.quavilio.texty.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the filter tool's picture (filter_view), scaled to fit and centred. The picture may be set
 * from a worker thread: the view only keeps the reference and asks for a redraw on the UI thread.
 */
public class PictureSurfaceView extends View {
    /**
     * Volatile so a bitmap set on a worker thread is seen by onDraw on the UI thread.
     */
    private volatile Bitmap mBitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();

    public PictureSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        mBitmap = null;
        // postInvalidate may be called from any thread.
        postInvalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        postInvalidate();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Read once so a clear on another thread cannot null it halfway through the draw.
        Bitmap bitmap = mBitmap;
        // A recycled bitmap cannot be drawn, so the frame is left empty.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Example: a 1000x500 bitmap in a 400x400 view gives scale 0.4, so it is drawn 400x200
        // from top 100.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        canvas.drawBitmap(bitmap, null, dst, paint);
    }
}
