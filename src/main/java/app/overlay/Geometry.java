package app.overlay;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Geometry for overlay items: stacking text line bounds and rotating points and rectangles about
 * a centre. Angles are in degrees, clockwise on screen as in Canvas.rotate.
 */
public final class Geometry {
    private Geometry() {
    }

    /**
     * Adds one line's bounds below the total: the total grows to the widest line and by one line
     * height.
     */
    public static void addLineBelow(Rect total, Rect line, int lineHeight) {
        // Only the line's width counts, measured from total.left; for example, a total of 0..100
        // and a 150-wide line give right 150.
        total.right = Math.max(total.right, total.left + line.width());
        // The height added is lineHeight, not line.height(), so line spacing can differ from glyph
        // bounds.
        total.bottom += lineHeight;
    }

    /** Moves the rectangle so that its centre is rotated by degrees about (cx, cy); its size stays. */
    public static void rotateRectCenter(RectF rect, float cx, float cy, float degrees) {
        double rad = Math.toRadians(degrees);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        float dx = rect.centerX() - cx;
        float dy = rect.centerY() - cy;
        // The standard 2D rotation; with y pointing down, positive degrees turn clockwise on
        // screen.
        float x = (float) (cx + dx * cos - dy * sin);
        float y = (float) (cy + dx * sin + dy * cos);
        // Example: a centre at (10, 0) turned 90 degrees about (0, 0) lands at (0, 10), below the
        // pivot.
        rect.offset(x - rect.centerX(), y - rect.centerY());
    }

    /** Rotates the point in place by degrees about (cx, cy). */
    public static void rotatePoint(Point point, float cx, float cy, float degrees) {
        double rad = Math.toRadians(degrees);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        float dx = point.x - cx;
        float dy = point.y - cy;
        // Rounding to whole pixels on each call means repeated small rotations can drift from the
        // exact path.
        point.set((int) Math.round(cx + dx * cos - dy * sin), (int) Math.round(cy + dx * sin + dy * cos));
    }
}
