package app.overlay;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * One pen or eraser stroke of GraphicsViewer: a path drawn with a copy of the paint it was made
 * with, so later changes of that paint leave the stroke as it was drawn. Strokes are never
 * selected, so they take no moves, colour or rotation changes and keep no undo history.
 */
public final class StrokeItem extends OverlayItem {
    public final long id;
    public final Path path;
    public final Paint paint;

    public StrokeItem(long id, Path path, Paint paint) {
        this.id = id;
        // The path is kept as given, so translate() moves the very Path object the caller passed
        // in.
        this.path = path;
        this.paint = new Paint(paint);
    }

    @Override
    public boolean undo() {
        // Always false; a stroke has no history to pop.
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public RectF getBounds() {
        // A new rectangle is made on each call. It covers the path geometry only, without the
        // stroke width.
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return bounds;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public float getRotation() {
        return 0.0f;
    }

    @Override
    public void scale(float dx, float dy) {
    }

    @Override
    public void translate(float dx, float dy) {
        // A move is the only change a stroke takes; it offsets the path in place.
        path.offset(dx, dy);
    }

    @Override
    public void recordChange(EditAction type) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setRotation(int rot) {
    }

    @Override
    public void setTextColor(int color) {
    }

    @Override
    public void setShowControls(boolean showControls) {
    }
}
