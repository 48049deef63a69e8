/*
 * Draws the editor's photo layer from its model and, while the view is enabled, lets one finger
 * drag the layer. The model is set from outside through the public field; with none, nothing is
 * drawn and touches pass through. Each move shifts the model by the distance since the previous
 * event, then redraws.
 */
package ru.quavilio.texty.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.callbacks.EditorHolder;
import app.overlay.PhotoModel;

/**
 * Shows the photo layer over the picture. In the photo tool (when enabled) a finger moves the
 * layer.
 */
public class PhotoViewer extends View {
    /**
     * Null while there is no photo layer.
     */
    public PhotoModel model;
    public EditorHolder changeListener;
    /**
     * Finger position at the previous event; reset on each ACTION_DOWN so a new drag does not
     * jump.
     */
    private float lastX;
    private float lastY;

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
            model.draw(canvas, Color.TRANSPARENT);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach the views below.
        if (!isEnabled() || model == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: moving from (100, 50) to (110, 45) shifts the model by (10, -5).
                model.translate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            // Up, cancel and other actions are still consumed so the gesture stays with this view.
            default:
                return true;
        }
    }
}
