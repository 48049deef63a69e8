package app.overlay;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Represents the Item that will be drawn on top of the imageview
 */
public abstract class OverlayItem {
    /**
     * Reverts the latest recorded change on this item.
     */
    public abstract boolean undo();

    public abstract void draw(Canvas canvas);

    public abstract RectF getBounds();

    public abstract long getId();

    public abstract float getRotation();

    /**
     * Resizes the item from a drag of dx, dy.
     */
    public abstract void scale(float dx, float dy);

    public abstract void translate(float dx, float dy);

    /**
     * Adds a change to the item's undo history.
     */
    public abstract void recordChange(EditAction type);

    // Sets alpha of base layer
    public abstract void setAlpha(int alpha);

    public abstract void setRotation(int rot);

    public abstract void setTextColor(int color);

    public abstract void setShowControls(boolean showControls);
}
