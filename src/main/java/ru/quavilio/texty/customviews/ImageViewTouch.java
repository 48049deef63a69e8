package ru.quavilio.texty.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The editor's base image (main_image): shows the bitmap fit to the view's centre. It has no
 * pinch zoom; it can be panned by code ({@link #translateBy}, used by ScrollAnimator).
 */
public class ImageViewTouch extends AppCompatImageView {
    public final Handler handler;
    /** Where the bitmap is shown, in this view's coordinates, pan included. */
    public final RectF imageRect;
    /** Whether touch may zoom the image; the editor turns it off, and this view never zooms. */
    public boolean scaleEnabled;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bound to the main looper whatever thread builds the view.
        this.handler = new Handler(Looper.getMainLooper());
        this.imageRect = new RectF();
        this.scaleEnabled = true;
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateImageRect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The FIT_CENTER matrix depends on the view's size, so the rect is mapped again after each
        // layout.
        updateImageRect();
    }

    /** Pans the shown image by dx, dy pixels. */
    public void translateBy(double dx, double dy) {
        // Moves the view by translation and shifts imageRect by the same amount, so the rect stays
        // in step without remapping.
        setTranslationX(getTranslationX() + (float) dx);
        setTranslationY(getTranslationY() + (float) dy);
        imageRect.offset((float) dx, (float) dy);
    }

    /**
     * The move (left = dx, top = dy) that brings rect back into the view: centred on an axis
     * where it is smaller than the view, edges against the view's edges where it is larger.
     */
    public RectF computeRect(RectF rect) {
        float dx = 0.0f;
        float dy = 0.0f;
        int width = getWidth();
        int height = getHeight();
        if (rect.width() < width) {
            // Example: a 1000px view and an 800px rect at left 50 give dx = 100 - 50 = 50, which
            // centres it.
            dx = (width - rect.width()) / 2.0f - rect.left;
        } else if (rect.left > 0.0f) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() < height) {
            dy = (height - rect.height()) / 2.0f - rect.top;
        } else if (rect.top > 0.0f) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        // Not a real rect: only left (dx) and top (dy) carry values, and right and bottom are
        // always 0.
        return new RectF(dx, dy, 0.0f, 0.0f);
    }

    private void updateImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            imageRect.setEmpty();
            return;
        }
        imageRect.set(0.0f, 0.0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(imageRect);
        // The intrinsic size is mapped through the fit matrix, then the current pan is added.
        imageRect.offset(getTranslationX(), getTranslationY());
    }
}
