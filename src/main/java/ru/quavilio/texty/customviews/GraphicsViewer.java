/*
 * Renders and edits a stack of text overlays, shape overlays and freehand strokes on a canvas that
 * can be panned, and routes each touch by toolType: 1 draws pen strokes, 2 erases or pans, and any
 * other value selects, moves, scales or deletes texts and shapes. Every touch position is turned
 * into content coordinates by subtracting offsetX/offsetY, and drawItems adds the same offset
 * back, so items never hold screen positions. The shared selected/selectedId pair is set by touch
 * hits and read by the setters and by the nudge, centering, reorder and delete methods, each of
 * which ends with invalidate. Deletions, reorders and selections report to the listener, which is
 * cast to ImageEditorListener.
 */
package ru.quavilio.texty.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import colors.ColorMixer;

import app.overlay.Geometry;

import app.editor.listeners.ImageEditorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.callbacks.GraphicsListener;

import app.overlay.FontInfo;
import app.overlay.OverlayItem;
import app.overlay.ShapeTool;
import app.overlay.StrokeItem;
import app.overlay.TextOverlay;

import prefs.Prefs;

public class GraphicsViewer extends View {
    /**
     * Sets both draw order and hit-test order. drawItems paints from first to last, so later
     * entries appear on top. A touch-down tests every entry, so the last one hit wins the
     * selection. Drawing and hit testing both lock this list.
     */
    public final ArrayList<OverlayItem> items;
    /**
     * Returns the live list itself, so a caller that adds or removes entries changes what is drawn
     * and hit-tested.
     */
    public List<OverlayItem> getBank() {
        return items;
    }

    /**
     * Holds the last touch position in content coordinates (screen minus offset) for pen, erase
     * and selection gestures. While the eraser is panning it holds raw screen coordinates instead.
     */
    public float lastY;
    public float lastX;
    /**
     * Pan offset that drawItems applies and that each touch has subtracted. In this class only the
     * eraser tool in moving mode changes it.
     */
    public float offsetX;
    public float offsetY;
    public boolean eraserMode;


    /**
     * Reset to 0 on ACTION_UP or ACTION_CANCEL. The pen and eraser tools use 1 to mean a stroke is
     * in progress.
     */
    public int touchState; // 0=none, 1=move, 2=scale, 3=delete
    public GraphicsListener listener;

    /**
     * Currently selected item, or null. selectedId mirrors its id and is -1 when nothing is
     * selected; most edit methods act only through this field.
     */
    public OverlayItem selected;
    public int drawColor;
    public Paint penPaint;

    /**
     * Source of ids for committed pen and eraser strokes, incremented after each use.
     */
    public long nextPathId;
    public long selectedId;

    /**
     * Reused by every rotated hit test, so a touch-down does not allocate a Point per item.
     */
    public final Point tempPoint;

    /**
     * Erase path in progress, in content coordinates; null when no erase gesture is active.
     */
    public Path erasePath;
    public Paint eraserPaint;
    /**
     * Committed eraser strokes. They are kept apart from items and drawn after all of them, so
     * each one clears whatever lies beneath it, including items added later.
     */
    public final ArrayList<StrokeItem> eraseStrokes;


    /**
     * Emptied whenever a new erase stroke starts.
     */
    public final ArrayList<OverlayItem> redoStack = new ArrayList<>();
    /**
     * When true, eraser drags pan the canvas instead of erasing.
     */
    public boolean moving = false;

    public Paint clearPaint; // Кисть для стирания «вырезкой» в слоях


    /**
     * Live pen path while a finger is down with the pen tool, otherwise null. It is drawn on top
     * of the items.
     */
    public Path drawPath = null;
    /**
     * 1 selects the pen and 2 the eraser; any other value runs the select/move/scale branch of
     * onTouchEvent.
     */
    public int toolType;
    /**
     * These counts only serve to detect when the last text or the last shape is deleted, so the
     * matching editor panel can be reset or closed.
     */
    public int textCount;
    public int shapeCount;


    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public GraphicsViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lastX = 0.0f;
        this.lastY = 0.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.items = new ArrayList<>();
        this.touchState = 0;
        this.textCount = 0;
        this.shapeCount = 0;
        this.toolType = 0;
        this.nextPathId = 0L;
        this.selectedId = -1L;
        this.tempPoint = new Point(0, 0);
        this.eraserMode = false;
        this.erasePath = null;
        this.drawPath = null;
        this.eraseStrokes = new ArrayList<>();
        // A software layer renders the view into its own bitmap. The alpha-0 DST_IN paints below
        // then clear only pixels this view has drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Pen color mixes the saved color with the saved opacity, so transparency comes only from
        // this blended color.
        this.drawColor = ColorMixer.blend(Prefs.instance.getInt(-16711681, "PREF_DRAW_CURRENT_COLOR"), Prefs.instance.getInt(255, "PREF_DRAW_PEN_OPACITY"));
        // Pen paint strokes with round joins and caps. Its width comes from a float preference;
        // the default of 0 means a hairline.
        this.penPaint = new Paint();
        this.penPaint.setAntiAlias(true);
        this.penPaint.setColor(this.drawColor);
        this.penPaint.setDither(true);
        this.penPaint.setStyle(Paint.Style.STROKE);
        this.penPaint.setStrokeJoin(Paint.Join.ROUND);
        this.penPaint.setStrokeCap(Paint.Cap.ROUND);
        this.penPaint.setStrokeWidth(Prefs.instance.preferences.getFloat("PREF_DRAW_PEN_SIZE", 0.0f));
        Paint paint2 = new Paint();
        this.clearPaint = paint2;
        // Alpha 0 with DST_IN multiplies the alpha of the pixels already drawn by zero, so
        // anything stroked with this paint turns transparent. It shares the pen width and takes
        // penPaint's place when eraserMode is on.
        paint2.setAlpha(0);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.clearPaint.setAntiAlias(true);
        this.clearPaint.setDither(true);
        this.clearPaint.setStyle(Paint.Style.STROKE);
        this.clearPaint.setStrokeJoin(Paint.Join.ROUND);
        this.clearPaint.setStrokeCap(Paint.Cap.ROUND);
        this.clearPaint.setStrokeWidth(Prefs.instance.preferences.getFloat("PREF_DRAW_PEN_SIZE", 0.0f));

        // Separate paint for the eraser tool. Its width comes from an integer preference
        // defaulting to 1 and later changes only through setEraserSize.
        Paint e = new Paint();
        this.eraserPaint = e;
        e.setAlpha(0);
        this.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.eraserPaint.setAntiAlias(true);
        this.eraserPaint.setDither(true);
        this.eraserPaint.setStyle(Paint.Style.STROKE);
        this.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        this.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        this.eraserPaint.setStrokeWidth(Prefs.instance.getInt(1, "PREF_ERASER_PEN_SIZE"));
    }

    /**
     * Centers the selection on one axis: 0 centers vertically, 1 horizontally, and any other value
     * passes a zero shift. The shift is the gap between the centered screen edge and the current
     * one (bounds edge plus offset). Example: a view 1000 wide, an item 200 wide at left 100 and
     * offsetX 50 give 500 - 100 - 100 - 50 = 250.
     */
    public final void centerSelected(int i2) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null) {
            return;
        }
        int width = 0;
        int height = 0;
        if (i2 != 0) {
            if (i2 == 1) {
                width = (int) ((((getWidth() / 2) - (overlayItem.getBounds().width() / 2.0f)) - this.selected.getBounds().left) - this.offsetX);
            }
        } else {
            height = (int) ((((getHeight() / 2) - (overlayItem.getBounds().height() / 2.0f)) - this.selected.getBounds().top) - this.offsetY);
        }
        this.selected.translate(width, height);
        invalidate();
    }

    /**
     * Raises the selected text (isText true) or shape (isText false) one step in draw order by
     * swapping it with the entry right after it in items. Returns false when nothing of that kind
     * is selected. Otherwise it returns true, even when the item is already last and nothing
     * moves.
     */
    public final boolean moveSelectedForward(boolean isText) {
        OverlayItem next;
        if (this.selected == null || this.selectedId == -1 || !(isText && this.selected instanceof TextOverlay || !isText && this.selected instanceof ShapeTool)) {
            return false;
        }
        // Looks for the entry that follows the one with selectedId. If that id is last or absent,
        // next stays null.
        Iterator<OverlayItem> it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            } else if (it.next().getId() == this.selectedId) {
                if (it.hasNext()) {
                    next = it.next();
                    break;
                }
            }
        }
        if (next == null) {
            return true;
        }
        this.selected.setShowControls(false);
        ArrayList<OverlayItem> arrayList = this.items;
        // The swap is what changes the stacking, because drawItems paints in list order.
        Collections.swap(arrayList, arrayList.indexOf(next), arrayList.indexOf(this.selected));
        OverlayItem overlayItem = this.selected;
        // Controls are hidden around the swap and shown again after it. The listener is then given
        // the item so its editor panel reflects it.
        if (overlayItem != null) {
            overlayItem.setShowControls(true);
            OverlayItem overlayItem2 = this.selected;
            if (overlayItem2 instanceof TextOverlay) {
                TextOverlay textOverlay = (TextOverlay) overlayItem2;
                GraphicsListener graphicsListener = this.listener;
                if (graphicsListener != null) {
                    ImageEditorListener imageEditorListener = (ImageEditorListener) graphicsListener;
                    imageEditorListener.updateText(textOverlay);
                }
            } else if (overlayItem2 instanceof ShapeTool) {
                ShapeTool shapeTool = (ShapeTool) overlayItem2;
                GraphicsListener graphicsListener2 = this.listener;
                if (graphicsListener2 != null) {
                    ImageEditorListener imageEditorListener2 = (ImageEditorListener) graphicsListener2;
                    imageEditorListener2.updateGraphics(shapeTool);
                }
            }
        }
        invalidate();
        return true;
    }

    /**
     * Paints everything in content coordinates under a single translation by the pan offset.
     * save/restore keeps that translation from reaching later drawing on the same canvas.
     */
    public final void drawItems(Canvas canvas) {
        canvas.save();
        canvas.translate(this.offsetX, this.offsetY);

        synchronized (items) {
            for (OverlayItem item : items) {
                if (item == null) continue;

                // Only text and shape overlays draw themselves. Strokes are drawn straight from
                // their stored path and paint, and any other item kind is skipped.
                if (item instanceof TextOverlay || item instanceof ShapeTool) {
                    item.draw(canvas);
                } else if (item instanceof StrokeItem) {
                    StrokeItem si = (StrokeItem) item;
                    canvas.drawPath(si.path, si.paint);
                }
            }
        }

        // The live pen stroke is drawn after the committed items so it shows on top. In eraser
        // mode it uses clearPaint, so an erasing pen stroke already clears while it is drawn.
        if (drawPath != null) {
            canvas.drawPath(drawPath, eraserMode ? clearPaint : penPaint);
        }

        // Eraser strokes come last, so they clear the items, pen strokes and live path under them.
        drawEraseStrokes(canvas);

        canvas.restore();
    }


    /**
     * Draws the committed eraser strokes with the paint each one holds, then the erasePath in
     * progress with the current eraserPaint.
     */
    public final void drawEraseStrokes(Canvas canvas) {
        // сохраненные
        synchronized (eraseStrokes) {
            for (StrokeItem s : eraseStrokes) {
                canvas.drawPath(s.path, s.paint);
            }
        }
        // Reads the field once, so the null check and the draw use the same path.
        Path p = erasePath;
        if (p != null) canvas.drawPath(p, eraserPaint);
    }


    /**
     * Moves the selection by 5 pixels: 0 left, 1 right, 2 up, 3 down. Any other value translates
     * by zero but still redraws.
     */
    public final void nudgeSelected(int dir) {
        int dx = 0;
        int dy = 0;
        if (this.selected == null) {
            return;
        }
        if (dir != 0) {
            if (dir != 1) {
                if (dir != 2) {
                    if (dir == 3) {
                        dy = 5;
                    }
                } else {
                    dy = -5;
                }
            } else {
                dx = 5;
            }
        } else {
            dx = -5;
        }
        this.selected.translate(dx, dy);
        invalidate();
    }

    /**
     * Removes the selected text (isText true) or shape (isText false). Returns false and changes
     * nothing when the selection is missing or of the other kind.
     */
    public final boolean deleteSelected(boolean isText) {
        if (this.selected == null || this.selectedId == -1 || !(isText && this.selected instanceof TextOverlay || !isText && this.selected instanceof ShapeTool)) {
            return false;
        }
        this.selected.setShowControls(false);
        OverlayItem removed = this.selected;
        // The matching counter drops by one, and isText is derived again from the removed item for
        // the listener check below.
        if (removed instanceof TextOverlay) {
            this.textCount--;
            isText = true;
        } else if (removed instanceof ShapeTool) {
            this.shapeCount--;
        }
        this.items.remove(this.selected);
        this.selectedId = -1;
        this.selected = null;
        GraphicsListener graphicsListener = this.listener;
        if (graphicsListener != null) {
            // Once the last item of that kind is gone, the listener's editor either resets the
            // text editor or closes the graphics panels.
            if (isText && this.textCount == 0) {
                ((ImageEditorListener) graphicsListener).editor.textEditor.resetEditor();
            } else if (!isText && this.shapeCount == 0) {
                ((ImageEditorListener) graphicsListener).editor.graphicsEditor.closePanels();
            }
        }
        invalidate();
        return true;
    }

    /**
     * Returns the selected text's string, or null when nothing is selected or the selection is not
     * a text.
     */
    public String getText() {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return null;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        return textOverlay.text;
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawItems(canvas);

    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float x2;
        float y2;

        // A disabled view consumes no touches at all.
        if (!isEnabled())
            return false;

        // Dispatches on toolType: 1 pen, 2 eraser or pan, anything else select/move/scale/delete.
        switch (this.toolType) {
            default:
                // super runs first to keep the base View's click handling. Its result is what this
                // branch returns when no item is hit.
                boolean super_onTouchEvent = super.onTouchEvent(motionEvent);
                int action = motionEvent.getAction();
                float x3 = motionEvent.getX();
                float y3 = motionEvent.getY();
                // On touch-down each non-stroke item is tested in list order. Every hit overwrites
                // the selection, so the last item hit wins.
                if (action == MotionEvent.ACTION_DOWN) {
                    // Id of the text whose remove button was hit in this pass, or -1 if none.
                    long textId = -1;

                    synchronized (this.items) {
                        Iterator<OverlayItem> it = this.items.iterator();

                        while (it.hasNext()) {
                            OverlayItem item = it.next();
                            // Freehand strokes can never be selected.
                            if (item == null || item instanceof StrokeItem) continue;

                            // Проверка на кнопку удаления
                            if (item instanceof TextOverlay && ((TextOverlay) item).removeBounds.contains(x3 - offsetX, y3 - offsetY)) {
                                item.setShowControls(true);
                                textId = item.getId();
                                // State 3 is used up at the end of this same iteration, which
                                // removes this item through the iterator.
                                this.touchState = 3;

                            } else if (item instanceof TextOverlay && ((TextOverlay) item).moveBounds.contains(x3 - offsetX, y3 - offsetY)) {

                                OverlayItem overlayItem2 = this.selected;
                                if (overlayItem2 != null) {
                                    overlayItem2.setShowControls(false);
                                }
                                this.selected = item;
                                this.selectedId = item.getId();
                                this.selected.setShowControls(true);
                                // The move handle starts a scale gesture (state 2). lastX/lastY
                                // start at the handle's center, so the first move's delta is
                                // measured from there rather than from the finger.
                                this.touchState = 2;
                                this.lastX = ((TextOverlay) this.selected).moveBounds.centerX();
                                this.lastY = ((TextOverlay) this.selected).moveBounds.centerY();
                                GraphicsListener graphicsListener2 = this.listener;
                                if (graphicsListener2 != null) {
                                    OverlayItem overlayItem3 = this.selected;
                                    if (overlayItem3 instanceof TextOverlay) {
                                        TextOverlay textOverlay2 = (TextOverlay) overlayItem3;
                                        ImageEditorListener imageEditorListener2 = (ImageEditorListener) graphicsListener2;
                                        imageEditorListener2.updateText(textOverlay2);
                                    } else if (overlayItem3 instanceof ShapeTool) {
                                        ShapeTool shapeTool2 = (ShapeTool) overlayItem3;
                                        ImageEditorListener imageEditorListener3 = (ImageEditorListener) graphicsListener2;
                                        imageEditorListener3.updateGraphics(shapeTool2);
                                    }
                                }
                                super_onTouchEvent = true;

                                // Проверка на касание внутри повёрнутого объекта
                            } else {
                                // The touch is turned into content coordinates, then rotated back
                                // by the item's rotation around its bounds center. This lets the
                                // plain axis-aligned bounds test match a rotated item; the int
                                // casts drop fractions.
                                x2 = x3 - this.offsetX;
                                y2 = y3 - this.offsetY;
                                Point point = this.tempPoint;
                                point.set((int) x2, (int) y2);
                                Geometry.rotatePoint(point, item.getBounds().centerX(), item.getBounds().centerY(), -item.getRotation());

                                if (item.getBounds().contains(point.x, point.y)) {
                                    OverlayItem overlayItem4 = this.selected;
                                    if (overlayItem4 != null) {
                                        overlayItem4.setShowControls(false);
                                    }
                                    this.selected = item;
                                    this.selectedId = item.getId();
                                    this.selected.setShowControls(true);
                                    // A hit inside the body starts a move (state 1), anchored at
                                    // the touch point in content coordinates.
                                    this.touchState = 1;
                                    this.lastX = x3 - this.offsetX;
                                    this.lastY = y3 - this.offsetY;
                                    GraphicsListener graphicsListener3 = this.listener;
                                    if (graphicsListener3 != null) {
                                        OverlayItem overlayItem5 = this.selected;
                                        if (overlayItem5 instanceof TextOverlay) {
                                            TextOverlay textOverlay3 = (TextOverlay) overlayItem5;
                                            ImageEditorListener imageEditorListener4 = (ImageEditorListener) graphicsListener3;
                                            imageEditorListener4.updateText(textOverlay3);
                                        } else if (overlayItem5 instanceof ShapeTool) {
                                            ShapeTool shapeTool3 = (ShapeTool) overlayItem5;
                                            ImageEditorListener imageEditorListener5 = (ImageEditorListener) graphicsListener3;
                                            imageEditorListener5.updateGraphics(shapeTool3);
                                        }
                                    }
                                    super_onTouchEvent = true;
                                }
                            }

                            // Если ничего не выбрали — снимаем выбор
                            if (!super_onTouchEvent) {
                                OverlayItem overlayItem5 = this.selected;
                                if (overlayItem5 != null && this.touchState == 0) {
                                    overlayItem5.setShowControls(false);
                                    this.selected = null;
                                    this.selectedId = -1;
                                }
                            }

                            // Удаление по нажатию на кнопку удаления
                            if (textId > -1 && this.touchState == 3) {
                                OverlayItem overlayItem6 = this.selected;
                                if (overlayItem6 != null) {
                                    overlayItem6.setShowControls(false);
                                    this.selected = null;
                                }
                                this.selectedId = -1;
                                // Removing through the iterator keeps the loop running;
                                // items.remove here would make the next it.next() throw
                                // ConcurrentModificationException.
                                it.remove(); // Удаляем через iterator
                                this.textCount--;
                                // As in deleteSelected, the text panel is told once the last text
                                // is gone.
                                if (this.textCount == 0) {
                                    GraphicsListener graphicsListener = this.listener;
                                    if (graphicsListener != null) {
                                        ((ImageEditorListener) graphicsListener).editor.textEditor.resetEditor();
                                    }
                                }
                                this.touchState = 0;
                            }
                        }
                    }
                    invalidate();
                    // Returning false on touch-down means this view gets no further events of the
                    // gesture, so a miss on a view that is not clickable ends it here.
                    return super_onTouchEvent;

                } else if (action == MotionEvent.ACTION_MOVE) {
                    // The move delta is the touch in content coordinates minus the previous one.
                    // With offsetX 20, lastX 100 and a touch at x 130, the item moves by 130 - 100
                    // - 20 = 10.
                    if (this.touchState == 1) { // перемещение
                        x2 = (x3 - this.lastX) - this.offsetX;
                        y2 = (y3 - this.lastY) - this.offsetY;
                        OverlayItem overlayItem6 = this.selected;
                        if (overlayItem6 != null) {
                            overlayItem6.translate(x2, y2);
                            invalidate();
                        }
                    } else if (this.touchState == 2) {
                        x2 = (x3 - this.lastX) - this.offsetX;
                        y2 = (y3 - this.lastY) - this.offsetY;
                        OverlayItem overlayItem7 = this.selected;
                        if (overlayItem7 != null) {
                            // The same delta is handed to scale instead of translate.
                            overlayItem7.scale(x2, y2);
                            invalidate();
                        }
                    }
                    // The anchor advances on every move so deltas stay incremental, even when no
                    // gesture is active.
                    this.lastX = x3 - this.offsetX;
                    this.lastY = y3 - this.offsetY;
                    return true;

                } else if (action != MotionEvent.ACTION_UP) {
                    if (action != MotionEvent.ACTION_CANCEL) {
                        return super_onTouchEvent;
                    }
                }
                // touchState goes back to 0, which lets the next touch-down deselect on a miss.
                this.touchState = 0;
                return false;
            case 1:
                boolean super_onTouchEvent2 = super.onTouchEvent(motionEvent);
                int action2 = motionEvent.getAction();
                float x5 = motionEvent.getX();
                float y4 = motionEvent.getY();
                // The pen stroke starts at the touch in content coordinates, and state 1 lets
                // later moves extend it.
                if (action2 == MotionEvent.ACTION_DOWN) {
                    this.lastX = x5 - this.offsetX;
                    this.lastY = y4 - this.offsetY;
                    this.drawPath = new Path();
                    this.drawPath.reset();
                    this.drawPath.moveTo(this.lastX, this.lastY);

                    this.touchState = 1;
                    return true;
                } else if (action2 == MotionEvent.ACTION_MOVE) {
                    if (this.touchState == 1) {
                        float dx = x5 - this.offsetX;
                        float dy = y4 - this.offsetY;
                        this.lastX = dx;
                        this.lastY = dy;
                        Path p = this.drawPath;
                        if (p != null) {
                            p.lineTo(dx, dy);
                        }
                        // Only schedules a redraw; drawItems paints the live path.
                        postInvalidate();
                    }
                    return true;
                } else if (action2 != MotionEvent.ACTION_UP) {
                    if (action2 != MotionEvent.ACTION_CANCEL) {
                        return super_onTouchEvent2;
                    }
                }
                // Up or cancel commits the path. A final lineTo to the last point gives a tap with
                // no movement a segment. The stroke is stored with clearPaint or penPaint, chosen
                // by eraserMode at release time.
                this.touchState = 0;
                Path path = this.drawPath;
                if (path != null) {
                    path.lineTo(this.lastX, this.lastY);
                    // сохраняем вектор
                    this.items.add(new StrokeItem(this.nextPathId++, this.drawPath, this.eraserMode ? this.clearPaint : this.penPaint)); // => vector 'pen item'
                    // Clearing drawPath stops the stroke from being drawn twice, once live and
                    // once as an item.
                    this.drawPath = null;
                }
                return false;
            case 2:
                boolean super_onTouchEvent3 = super.onTouchEvent(motionEvent);
                int action3 = motionEvent.getAction();
                float x6 = motionEvent.getX();
                float y5 = motionEvent.getY();
                // Eraser tool: in moving mode drags pan the view, otherwise they build an erase
                // path.
                if (action3 != MotionEvent.ACTION_DOWN) {
                    if (action3 != MotionEvent.ACTION_UP) {
                        if (action3 == MotionEvent.ACTION_MOVE) {
                            if (this.touchState == 1) {
                                // Panning works in raw screen coordinates, so each move adds the
                                // finger's screen delta to the offset. A drag from x 200 to x 230
                                // raises offsetX by 30.
                                if (moving) {
                                    float dx = x6 - lastX;
                                    float dy = y5 - lastY;
                                    offsetX += dx;
                                    offsetY += dy;
                                    invalidate();
                                    lastX = x6;
                                    lastY = y5;
                                } else {
                                    // Erasing records content coordinates, so the erase path stays
                                    // with the content under a pan.
                                    this.lastX = x6 - this.offsetX;
                                    this.lastY = y5 - this.offsetY;
                                    Path p = this.erasePath;
                                    if (p != null) {
                                        p.lineTo(this.lastX, this.lastY);
                                    }
                                    postInvalidate();
                                }
                            }
                            return true;
                        } else if (action3 != MotionEvent.ACTION_CANCEL) {
                            return super_onTouchEvent3;
                        }
                    }
                    // Up or cancel ends the gesture. An erase in progress is closed to the last
                    // point and committed to eraseStrokes with the shared eraserPaint; nothing is
                    // committed while panning.
                    this.touchState = 0;
                    Path p = this.erasePath;
                    if (!moving && p != null) {
                        p.lineTo(this.lastX, this.lastY);
                        this.eraseStrokes.add(new StrokeItem(this.nextPathId++, this.erasePath, this.eraserPaint));
                        this.erasePath = null;
                    }
                    return false;
                } else {
                    if (!moving) {
                        this.lastX = x6 - this.offsetX;
                        this.lastY = y5 - this.offsetY;

                        redoStack.clear();

                        this.erasePath = new Path();

                        this.erasePath.reset();
                        this.erasePath.moveTo(this.lastX, this.lastY);
                    } else {
                        // The pan anchor stays in screen coordinates, unlike every other gesture
                        // in this view.
                        this.lastX = x6;
                        this.lastY = y5;
                    }
                }
                // Both modes mark the gesture active so that moves are handled.
                this.touchState = 1;
                return true;
        }
    }

    // Цвет текущего инструмента
    public void setDrawColor(int i10) {
        // The color is applied to penPaint as given; unlike the constructor, this does no opacity
        // blending.
        this.drawColor = i10;
        this.penPaint.setColor(i10);
    }

    // Размер кисти
    public void setDrawSize(float strokeWidth) {
        // Pen width and pen-eraser width change together. The eraser tool's width is set
        // separately through setEraserSize.
        this.penPaint.setStrokeWidth(strokeWidth);
        this.clearPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Each text setter below does nothing unless the selection is a TextOverlay. Otherwise it
     * writes the field and redraws.
     */
    public void setModifyTextX(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.rotationX = i10;
        invalidate();
    }

    public void setModifyTextY(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.rotationY = i10;
        invalidate();
    }

    /**
     * Opacity and rotation apply to a selected item of any kind.
     */
    public void setOpacity(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null) {
            return;
        }
        overlayItem.setAlpha(i10);
        invalidate();
    }

    public void setRotate(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null) {
            return;
        }
        overlayItem.setRotation(i10);
        invalidate();
    }

    public void setTextAllCaps(boolean z10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.allCaps = z10;
        invalidate();
    }

    public void setTextBackgroundColor(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.backgroundColor = i10;
        invalidate();
    }

    public void setTextBold(boolean z10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.bold = z10;
        invalidate();
    }

    /**
     * fontInfo must not be null, because its typeface is read directly and set on the text paint.
     */
    public void setTextFont(FontInfo fontInfo) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.typefaceItem = fontInfo;
        textOverlay.textPaint.setTypeface(fontInfo.typeface);
        invalidate();
    }

    /**
     * Padding follows the size at half of it, truncated, so size 25 gives padding 12.
     */
    public void setTextFontSize(float f10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.textSize = f10;
        textOverlay.textPaint.setTextSize(f10);
        textOverlay.padding = (int) (f10 * 0.5f);
        invalidate();
    }

    public void setTextFrame(boolean z10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.hasBackground = z10;
        invalidate();
    }

    public void setTextGlowColor(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.glowColor = i10;
        invalidate();
    }

    public void setTextGlowRadius(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.glowRadius = i10;
        invalidate();
    }

    public void setTextGravity(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.setAlignment(i10);
        invalidate();
    }

    public void setTextItalic(boolean z10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.italic = z10;
        invalidate();
    }

    public void setTextLetterSpacing(float f10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.letterSpacing = f10;
        textOverlay.textPaint.setLetterSpacing(f10);
        invalidate();
    }

    public void setTextLineSpacing(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.lineSpacing = i10;
        invalidate();
    }

    public void setTextShadowRadius(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.shadowRadius = i10;
        invalidate();
    }

    public void setTextShadowX(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.shadowDx = i10;
        invalidate();
    }

    public void setTextShadowY(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.shadowDy = i10;
        invalidate();
    }

    public void setTextStrokeColor(int i10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.strokeColor = i10;
        invalidate();
    }

    public void setTextStrokeWidth(float f10) {
        OverlayItem overlayItem = this.selected;
        if (overlayItem == null || !(overlayItem instanceof TextOverlay)) {
            return;
        }
        TextOverlay textOverlay = (TextOverlay) overlayItem;
        textOverlay.strokeWidth = f10;
        invalidate();
    }

    /**
     * In eraser mode the pen tool uses clearPaint for both its live and its committed strokes.
     */
    public void setDrawEraser(boolean eraser) {
        this.eraserMode = eraser;
    }

    /**
     * Affects the eraser tool's paint only.
     */
    public void setEraserSize(int i) {
        this.eraserPaint.setStrokeWidth(i);
    }


    public void setListener(GraphicsListener graphicsListener) {
        this.listener = graphicsListener;
    }

    // Тип текущего инструмента
    public void setType(int i10) {
        this.toolType = i10;
    }
}
