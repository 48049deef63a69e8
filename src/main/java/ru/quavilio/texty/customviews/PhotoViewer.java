package ru.quavilio.texty.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.callbacks.EditorHolder;
import app.overlay.PhotoModel;

/**
 * Shows the photo layer over the picture. In the photo tool (when enabled) one finger moves the
 * layer and two fingers scale it about their midpoint.
 */
public class PhotoViewer extends View {
    public PhotoModel model;
    public EditorHolder changeListener;
    private float lastX;
    private float lastY;
    private float lastSpan;

    public PhotoViewer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setListener(EditorHolder listener) {
        this.changeListener = listener;
    }

    public final PhotoModel getCurrentItem() {
        return model;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (model != null) {
            // The editor's background is shown by the image below, so none is painted here.
            model.draw(canvas, 0);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || model == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on moving the layer from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (lastSpan > 0) {
                        model.zoom(span / lastSpan, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = span;
                } else {
                    model.translate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
