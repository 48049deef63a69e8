package app.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Objects;

import ru.quavilio.texty.customviews.GraphicsViewer;

/**
 * A figure picked from the graphics list, drawn on top of the image: a bitmap placed around a
 * centre point (offset-free viewer coordinates), scaled on each axis, rotated about its centre,
 * faded and tinted. Its own edit history is used as a stack by undo(): 29 X scale, 30 Y scale
 * (Float), 31 opacity and 15 rotation (Integer).
 */
public final class ShapeTool extends OverlayItem {
    public final long id;
    public final ArrayList<EditAction> history = new ArrayList<>();
    public final RectF bounds = new RectF();
    public final Paint paint;
    public final Paint strokePaint;
    public Bitmap bitmap;
    public float centerX;
    public float centerY;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float rotation = 0f;
    public int opacity = 255;
    public boolean showControls = true;

    public ShapeTool(long id) {
        this.id = id;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // Same outline as a selected text item.
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(4f);
    }

    /**
     * Sets the figure's bitmap. The first bitmap is centred in the viewer (offX/offY are the
     * viewer's offsets, which drawing adds back); a replacement keeps the current centre.
     */
    public final void placeBitmap(Bitmap bitmap, GraphicsViewer viewer, int offX, int offY) {
        if (this.bitmap == null) {
            // Offsets are subtracted here because drawing adds them back. For example, a viewer
            // 1080 wide with offX 100 gives centerX 440, drawn at 540.
            centerX = viewer.getWidth() / 2f - offX;
            centerY = viewer.getHeight() / 2f - offY;
        }
        this.bitmap = bitmap;
        updateBounds();
    }

    public final void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        updateBounds();
    }

    private void updateBounds() {
        if (bitmap == null) {
            return;
        }
        // For example, a bitmap 200 wide at scaleX 1.5 gives halfW 150, so the bounds are 300 wide
        // around the centre.
        float halfW = bitmap.getWidth() * scaleX / 2f;
        float halfH = bitmap.getHeight() * scaleY / 2f;
        bounds.set(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        // Rotating about the bounds centre turns the figure in place. save()/restore() keep the
        // rotation off whatever is drawn after it.
        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
        canvas.drawBitmap(bitmap, null, bounds, paint);
        if (showControls) {
            // The outline is drawn inside the rotated canvas, so it turns with the figure.
            canvas.drawRoundRect(bounds, 10, 10, strokePaint);
        }
        canvas.restore();
    }

    @Override
    public final void translate(float dx, float dy) {
        centerX += dx;
        centerY += dy;
        updateBounds();
    }

    /**
     * Grows the figure by a drag of dx, dy on each side of its centre.
     */
    @Override
    public final void scale(float dx, float dy) {
        if (bitmap == null) {
            return;
        }
        // The factor 2 is there because the drag grows both sides. For example, width 200 with dx
        // 10 adds 20 px, so scaleX rises by 0.1.
        setScale(scaleX + 2 * dx / bitmap.getWidth(), scaleY + 2 * dy / bitmap.getHeight());
    }

    /**
     * The figure's colours are replaced by this one, keeping its shape (alpha).
     */
    @Override
    public final void setTextColor(int color) {
        // Each call replaces the previous tint filter.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    @Override
    public final void setAlpha(int alpha) {
        opacity = alpha;
        // opacity mirrors the paint alpha so that undo() can restore it.
        paint.setAlpha(alpha);
    }

    @Override
    public final void setRotation(int rot) {
        // Rotation never changes bounds. getBounds() stays the unrotated, axis-aligned rectangle.
        rotation = rot;
    }

    @Override
    public final float getRotation() {
        return rotation;
    }

    @Override
    public final RectF getBounds() {
        // This is the live rectangle, not a copy. Any change to it moves the drawn figure until
        // the next updateBounds().
        return bounds;
    }

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    @Override
    public final void recordChange(EditAction change) {
        history.add(change);
    }

    /**
     * Same contract as TextOverlay.undo(): true only when there was nothing to undo. The popped
     * property goes back to its latest earlier value of the same type, or to its default.
     */
    @Override
    public final boolean undo() {
        if (history.size() == 0) {
            return true;
        }
        // For example, with history [X 1.2, X 1.5], undo sets scaleX to 1.2, and a second undo
        // sets it to the default 1.
        EditAction last = history.remove(history.size() - 1);
        Object result = null;
        for (int i = history.size() - 1; i >= 0; i--) {
            EditAction item = history.get(i);
            if (item.type == last.type) {
                result = item.value;
                break;
            }
        }
        switch (last.type) {
            case 29:
                // The value must be a Float for types 29 and 30 and an Integer for 31 and 15, or
                // the cast throws.
                setScale(result == null ? 1f : (float) result, scaleY);
                break;
            case 30:
                setScale(scaleX, result == null ? 1f : (float) result);
                break;
            case 31:
                setAlpha(result == null ? 255 : (int) result);
                break;
            case 15:
                setRotation(result == null ? 0 : (int) result);
                break;
        }
        // Entries of any other type are popped without changing anything, and the result is still
        // false.
        return false;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        // Equality is by id alone, against any OverlayItem, including strokes.
        if (!(object instanceof OverlayItem)) return false;
        return id == ((OverlayItem) object).getId();
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id);
    }
}
