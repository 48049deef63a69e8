/*
 * Draws one editable text item over an image and keeps its undo history. Position comes from
 * offsetX and offsetY, which the constructor sets and translate moves. On each call, draw lays the
 * text out in an OutlineTextView built from the style fields, renders it to a bitmap, applies
 * alpha, flips and any 3D rotation, and paints it rotated with remove and move icons at two
 * corners. draw also refreshes bounds, removeBounds and moveBounds, and scale and setScale read
 * these, so both depend on an earlier draw. recordChange pushes EditActions, and undo pops them,
 * restoring the previous value of the same type or a default through revertChange.
 */
package app.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.util.BitmapLoader;
import app.editor.listeners.OutlineTextView;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;
import prefs.Prefs;

/**
 * This represents a Text Item that will be drawn on top of the image in the imageview
 */
public final class TextOverlay extends OverlayItem {

    /**
     * Forty times the system scaledDensity, truncated to a whole pixel count before being stored
     * as a float. For example, a scaledDensity of 2.625 gives 105.
     */
    public static final float DEFAULT_TEXT_SIZE =
            (int) (40f * Resources.getSystem().getDisplayMetrics().scaledDensity);

    public final Context context;
    /**
     * Rebuilt from text by splitting on newlines in the constructor and at the start of every draw
     * with non-empty text, so changes to text show up on the next draw.
     */
    public final ArrayList<String> lines = new ArrayList<>(2);
    /**
     * Scratch rectangle for measuring lines. It is reset to zero before each measuring pass, so
     * nothing carries over between draws.
     */
    public final Rect textBounds = new Rect();
    public final TextPaint textPaint;
    public final long id;
    public final Paint strokePaint;
    public final Bitmap removeIcon;
    public final Bitmap moveIcon;
    /**
     * Box of the item on screen, recomputed by draw. Before the first draw it is empty, with width
     * 0, which makes setScale reject every value.
     */
    public final RectF bounds = new RectF();
    /**
     * The remove and move icon rectangles stay 60 by 60. draw only moves them, centring each on a
     * corner of bounds.
     */
    public final RectF removeBounds;
    public final RectF moveBounds;
    public String text = "";
    public float rotation = 0f;
    /**
     * Multiplier applied to bounds in draw. It grows only the right and bottom edges, so the
     * top-left corner stays fixed.
     */
    public float scale = 1f;
    public float textSize = DEFAULT_TEXT_SIZE;
    public float strokeWidth = 0f;
    public int padding = 8;
    /**
     * Added to the measured text bounds, after truncation to int, to place the item. translate
     * accumulates drag deltas here.
     */
    public float offsetX = 0;
    public float offsetY = 0;
    /**
     * Only the low 8 bits are used, as the alpha of the mask in draw. 255 leaves the rendered text
     * unchanged.
     */
    public int alpha = 255;
    public int shadowRadius = 0;
    public int shadowDx = 0;
    public int shadowDy = 0;
    public int glowRadius = 0;
    public int glowColor;
    public int textColor;
    public int strokeColor;
    public int backgroundColor;
    /**
     * Passed to the text view's gravity. setAlignment also mirrors it into textPaint's alignment.
     */
    public int gravity = Gravity.START;
    public int lineSpacing = 0;
    /**
     * Degrees for the Camera tilt in draw. The tilt is skipped when both this and rotationY are 0.
     */
    public int rotationX = 0;
    public int rotationY = 0;
    public float letterSpacing = 0;
    public boolean hasBackground = false;
    public boolean showControls = true;
    public boolean italic = false;
    public boolean bold = false;
    public boolean allCaps = false;
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;
    public FontInfo typefaceItem = null;
    /**
     * Stack of recorded edits, appended by recordChange and popped from the end by undo.
     */
    public final ArrayList<EditAction> history;

    /**
     * Text constructor
     *
     * @param context the context of activity
     * @param id      the id of the Overlay Text Item
     * @param text    the text that will be displayed in Layer
     * @param width   the width of imageview
     * @param height  the height of imageview
     * @param posX    X position of text in this imageview
     * @param posY    Y position of text in this imageview
     */
    public TextOverlay(Context context, long id, String text, int width, int height, int posX, int posY) {

        // Created first so recordChange and undo work as soon as the object exists.
        history = new ArrayList<>();
        this.context = context;
        this.id = id;
        VectorDrawableCompat removeIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_graphics_remove
                , context.getTheme());
        VectorDrawableCompat moveIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_graphics_move
                , context.getTheme());
        // Both icons are rasterised at 128 dp, then scaled into the 60-pixel control rectangles
        // when drawn.
        this.removeIcon = BitmapLoader.toBitmap(removeIcon, BitmapLoader.dpToPx(128));
        this.moveIcon = BitmapLoader.toBitmap(moveIcon, BitmapLoader.dpToPx(128));
        removeBounds = new RectF(0, 0, 60, 60);
        moveBounds = new RectF(0, 0, 60, 60);

        // Each colour reads a stored preference and falls back to the first argument when none is
        // stored.
        backgroundColor = Prefs.instance.getInt(Color.RED, "PREF_TEXT_BG_CURRENT_COLOR");
        strokeColor = Prefs.instance.getInt(Color.RED, "PREF_TEXT_STROKE_COLOR");
        textColor = Prefs.instance.getInt(Color.BLACK, "PREF_TEXT_CURRENT_COLOR");
        glowColor = Prefs.instance.getInt(Color.RED, "PREF_TEXT_GLOW_COLOR");

        // Text Paint
        textPaint = new TextPaint();
        // Uses the same preference and fallback as textColor, so the paint and the text view start
        // with the same colour.
        textPaint.setColor(Prefs.instance.getInt(Color.BLACK, "PREF_TEXT_CURRENT_COLOR"));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT);

        // Stroke Paint
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(4f);

        lines.clear();
        this.text = text;

        if (!TextUtils.isEmpty(text)) {
            // Split the text, To handle multiline text
            lines.clear();
            // Splitting non-empty text can still yield no lines. For example, "\n\n".split("\n")
            // returns an empty array, because String.split drops trailing empty strings.
            lines.addAll(Arrays.asList(this.text.split("\n")));

            boolean isLinesEmpty = lines == null || lines.size() == 0;

            // With no lines to measure, the offset simply centres the item's origin: width / 2 -
            // posX, and likewise for Y.
            if (isLinesEmpty) {
                //Text is Empty
                offsetX = (width / 2) - posX;
                offsetY = (height / 2) - posY;
            } else {
                //Text is OK

                textBounds.set(0, 0, 0, 0);
                Rect rect = new Rect();

                // Calculate the ideal line height
                Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
                // Line height is the full span from the font's top to its bottom, so every line is
                // measured with the same height whatever its glyphs.
                int lineHeight = Math.abs(fm.top) + Math.abs(fm.bottom);

                // Find Text Bounds
                for (String line : lines) {

                    textPaint.getTextBounds(line, 0, line.length(), rect);

                    // A blank line between others measures zero height. It is given lineHeight so
                    // it still takes up vertical space in the running bounds.
                    if (rect.height() <= 0) rect.set(0, 0, 0, lineHeight);
                    Geometry.addLineBelow(textBounds, rect, lineHeight);
                }

                // The view is already measured and laid out, so its getWidth and getHeight hold
                // the text's natural size.
                View backgroundView = buildTextView();
                RectF rect2 = new RectF();
                // Width and height are half of the view's size, using integer division, which
                // matches how draw sizes bounds from the bitmap. For example, a 400 by 200 view on
                // a 1080 by 1920 image with posX 0 and posY 0 gives offsetX 540 - 100 = 440 and
                // offsetY 960 - 50 = 910.
                rect2.set(textBounds.left, textBounds.top, textBounds.left + backgroundView.getWidth() / 2 + 0
                        , textBounds.top + backgroundView.getHeight() / 2 + 0);
                offsetX = (width / 2) - ((int) rect2.width() / 2) - posX;
                offsetY = (height / 2) - ((int) rect2.height() / 2) - posY;

                // Cleared again so the measuring pass in draw starts from zero.
                textBounds.set(0, 0, 0, 0);
            }
        } else {
            offsetX = (width / 2) - posX;
            offsetY = (height / 2) - posY;
        }
    }

    @Override
    public final void translate(float dx, float dy) {
        // Only the offsets move. bounds and the control rectangles catch up on the next draw.
        offsetX += dx;
        offsetY += dy;
    }

    @Override
    public final void scale(float dx, float dy) {
        // The scale factor is the ratio of the move handle's distance from the item's centre after
        // the drag to its distance before. For example, with the centre at (100,100), the handle
        // at (200,100) and dx 50, the distances are 100 and 150, so the scale is multiplied by
        // 1.5.
        final float x1 = bounds.centerX();
        final float y1 = bounds.centerY();
        final float cx = moveBounds.centerX();
        final float cy = moveBounds.centerY();
        final float diffX = cx - x1;
        final float diffY = cy - y1;
        final float newX = cx + dx - x1;
        final float newY = cy + dy - y1;
        final float diffD = (float) Math.sqrt(diffX * diffX + diffY * diffY);
        final float newD = (float) Math.sqrt(newX * newX + newY * newY);
        final float scale = newD / diffD;
        this.scale *= scale;
        // If the new scale would make the current bounds narrower than 70 pixels, the
        // multiplication is undone, which sets the minimum on-screen size.
        if (bounds.width() * this.scale < 70) {
            this.scale /= scale;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        TextOverlay base = this;

        if (!TextUtils.isEmpty(base.text)) {

            BitmapDrawable drawable = null;

            if (!TextUtils.isEmpty(base.text)) {
                // Split the text, To handle multiline text
                base.lines.clear();
                // Lines are re-split here so the measuring below always reflects the current text.
                base.lines.addAll(Arrays.asList(base.text.split("\n")));
            }

            boolean isLinesEmpty = base.lines == null || base.lines.size() == 0;

            // When the split gives no lines, no drawable is made, and bounds keeps its value from
            // the previous draw for the controls and outline.
            if (!isLinesEmpty) {

                base.textBounds.set(0, 0, 0, 0);
                Rect rect = new Rect();

                // Calculate the ideal line height
                Paint.FontMetricsInt fm = base.textPaint.getFontMetricsInt();
                int lineHeight = Math.abs(fm.top) + Math.abs(fm.bottom);

                // Find Text Bounds
                for (String line : base.lines) {

                    base.textPaint.getTextBounds(line, 0, line.length(), rect);

                    if (rect.height() <= 0) rect.set(0, 0, 0, lineHeight);
                    Geometry.addLineBelow(base.textBounds, rect, lineHeight);
                }

                // Applies the stored position after measuring, so textBounds' top-left becomes the
                // item's anchor on the canvas.
                base.textBounds.offset((int) base.offsetX, (int) base.offsetY);

                View backgroundView = base.buildTextView();

                int oldAlpha = alpha;

                // The bitmap matches the laid-out text view exactly. It holds the styled text
                // before any scaling.
                Bitmap bmp = Bitmap.createBitmap(backgroundView.getWidth(), backgroundView.getHeight(),
                        Bitmap.Config.ARGB_8888);

                Canvas backgroundViewCanvas = new Canvas(bmp);
                backgroundView.draw(backgroundViewCanvas);

                int maskedColor = oldAlpha & 0xff;
                int mask = maskedColor << 24;
                // DST_IN with a colour that has only an alpha component keeps each pixel and
                // multiplies its alpha by the mask's alpha. For example, alpha 128 roughly halves
                // the opacity, and 255 changes nothing.
                backgroundViewCanvas.drawColor(mask, PorterDuff.Mode.DST_IN);

                if (flipHorizontal) {
                    // Flips run after the alpha mask and before the 3D tilt, so a tilt is applied
                    // to the already mirrored image.
                    bmp = BitmapLoader.flip(0, bmp);
                }
                if (flipVertical) {
                    bmp = BitmapLoader.flip(1, bmp);
                }

                Bitmap bmp2 = null;

                /* For 3D Flip */
                if (rotationX != 0 || rotationY != 0) {

                    // The rotation is drawn from a mutable copy into a fresh bitmap of the same
                    // size, so any part projected outside that size is clipped.
                    Bitmap source = bmp.copy(Bitmap.Config.ARGB_8888, true);
                    int bitmapWidth = source.getWidth();
                    int bitmapHeight = source.getHeight();

                    Matrix matrix = new Matrix();
                    int centerX = bitmapWidth / 2;
                    int centerY = bitmapHeight / 2;

                    Camera mCamera = new Camera();

                    mCamera.save();
                    mCamera.translate(0.0f, 0.0f, 0.0f);
                    mCamera.rotateX(rotationX);
                    mCamera.rotateY(rotationY);
                    mCamera.getMatrix(matrix);
                    mCamera.restore();

                    // Moving the origin to the bitmap centre before the camera matrix, then back
                    // after it, makes the tilt pivot around the centre rather than the top-left
                    // corner.
                    matrix.preTranslate(-centerX, -centerY);
                    matrix.postTranslate(centerX, centerY);

                    Paint mPaint = new Paint();
                    mPaint.setFilterBitmap(true);
                    mPaint.setAntiAlias(true);
                    mPaint.setDither(true);

                    bmp2 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(bmp2);
                    mCanvas.drawBitmap(source, matrix, mPaint);
                }

                if (bmp2 == null) {
                    bmp2 = bmp;
                }
                /* For 3D Flip */

                float centerX = base.textBounds.left + bmp2.getWidth() / 2f;
                float centerY = base.textBounds.top + bmp2.getHeight() / 2f;

                // Unscaled bounds run from the anchor to half the bitmap's width and height. For
                // example, a 400 by 200 bitmap anchored at (100,50) gives bounds from (100,50) to
                // (300,150).
                base.bounds.set(base.textBounds.left, base.textBounds.top
                        , centerX
                        , centerY);

                float scale = base.scale;
                float width = base.bounds.width();
                float height = base.bounds.height();
                // Only right and bottom grow, by half the extra size. Continuing the example,
                // scale 1.5 adds (300 - 200) / 2 = 50, so right becomes 350 and bottom becomes
                // 175.
                base.bounds.right += (width * scale - width) / 2f;
                base.bounds.bottom += (height * scale - height) / 2f;

                drawable = new BitmapDrawable(base.context.getResources(), bmp2);

                int left = (int) base.bounds.left + base.padding;
                int top = (int) base.bounds.top + base.padding;
                int right = (int) base.bounds.right - base.padding;
                int bottom = (int) base.bounds.bottom - base.padding;
                // The bitmap is stretched into bounds inset by padding on every side, so the
                // outline drawn later sits slightly outside the text.
                drawable.setBounds(left, top, right, bottom);
            }

            // Prepare control bounds.
            int bw = (int) base.removeBounds.width() / 2;
            // Each control rectangle is centred on a corner: remove on the top-left and move on
            // the bottom-right. It is then rotated about the item's centre so it follows the
            // rotated box.
            base.removeBounds.offsetTo(base.bounds.left - bw, base.bounds.top - bw);
            base.moveBounds.offsetTo(base.bounds.right - bw, base.bounds.bottom - bw);
            Geometry.rotateRectCenter(base.removeBounds, base.bounds.centerX(), base.bounds.centerY(), base.rotation);
            Geometry.rotateRectCenter(base.moveBounds, base.bounds.centerX(), base.bounds.centerY(), base.rotation);

            // Draw text
            canvas.save();

            // The canvas rotation covers only the text and its outline. The icons are drawn after
            // restore at their precomputed positions, so they stay upright.
            canvas.rotate(base.rotation, base.bounds.centerX(), base.bounds.centerY());

            if (drawable != null) {
                drawable.draw(canvas);
            }

            if (base.showControls) {
                // The outline is drawn with strokePaint, which is black with a 4-pixel stroke,
                // only while controls are shown.
                canvas.drawRoundRect(base.bounds, 10, 10, base.strokePaint);
            }

            canvas.restore();

            // Draw controls.
            if (base.showControls) {
                canvas.drawBitmap(base.removeIcon, null, base.removeBounds, null);
                canvas.drawBitmap(base.moveIcon, null, base.moveBounds, null);
            }

        }
    }

    /**
     * Build a text view for displaying the Text
     *
     * @return a configured TextView
     */
    public final OutlineTextView buildTextView() {

        // Maps the two flags to one of four Typeface styles, with NORMAL when both are off.
        int style = Typeface.NORMAL;
        if (italic && bold) {
            style = Typeface.BOLD_ITALIC;
        } else if (italic) {
            style = Typeface.ITALIC;
        } else if (bold) {
            style = Typeface.BOLD;
        }

        OutlineTextView textView = new OutlineTextView(context);
        Typeface typeface;

        if (typefaceItem == null) {
            typeface = Typeface.DEFAULT;
        } else {
            typeface = typefaceItem.typeface;
        }

        textView.setTypeface(typeface, style);

        textView.setGravity(gravity);
        // TextView.setTextSize(float) reads the value as sp, so the view's pixel size is textSize
        // times scaledDensity. textPaint uses textSize directly as pixels.
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);

        textView.setLetterSpacing(letterSpacing);

        // The glow and shadow values are plain fields on OutlineTextView, so they are assigned
        // directly and the view is then invalidated.
        textView.glowRadius = glowRadius;
        textView.glowColor = glowColor;
        textView.invalidate();
        textView.shadowRadius = shadowRadius;
        textView.shadowDx = shadowDx;
        textView.shadowDy = shadowDy;
        textView.invalidate();

        textView.setStrokeWidth(strokeWidth);
        textView.setStrokeColor(strokeColor);

        // The background colour is applied only when hasBackground is set. Otherwise the view
        // keeps its default background.
        if (hasBackground) {
            textView.setBgColor(backgroundColor);
        }
        textView.setAllCaps(allCaps);
        // lineSpacing is in dp, converted to pixels and added as extra spacing, with a multiplier
        // of 1.
        textView.setLineSpacing(BitmapLoader.dpToPx(lineSpacing), 1);
        textView.setText(text);
        // UNSPECIFIED lets the view take its natural size, so text wraps only at explicit
        // newlines. The layout call then sets getWidth and getHeight, which draw and the
        // constructor both read.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

        return textView;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        // Any OverlayItem with the same id counts as equal, not just another TextOverlay. hashCode
        // uses the id alone to match this.
        if (!(object instanceof OverlayItem)) return false;

        return id == ((OverlayItem) object).getId();
    }

    @Override
    public final void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public final float getRotation() {
        return rotation;
    }

    @Override
    public final void setTextColor(int color) {
        // Updates both the colour the text view renders with and textPaint.
        textColor = color;
        textPaint.setColor(color);
    }

    @Override
    public final void setRotation(int rot) {
        rotation = rot;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public final RectF getBounds() {
        return bounds;
    }

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final boolean undo() {

        // Returns true only when there was nothing to undo. Every other path returns false.
        boolean isHistoryEmpty = history.size() == 0;
        if (isHistoryEmpty) {
            return true;
        }

        // Pop one action from stack.
        EditAction last =
                history
                        .remove(history.size() - 1);

        // If the popped entry was the only one, its property goes back to its default.
        isHistoryEmpty = history.size() == 0;
        if (isHistoryEmpty) {
            revertChange(last);
            return false;
        }

        Object result = null;
        // Search for the last same action from stack and restore the last values.
        for (int i = history.size() - 1; i >= 0; i--) {

            EditAction item = history.get(i);

            if (item.type == last.type) {
                result = item.value;
                break;
            }
        }

        // No earlier value of this type exists, so the default is used instead.
        if (result == null) {
            revertChange(last);
            return false;
        }

        /* Apply the last change */
        switch (last.type) {

            /* Text Overlay */
            case 15:
                // The casts unbox result, so values recorded for these types must be Integer here
                // and Float for scale, letter spacing and stroke width. A mismatched box throws
                // ClassCastException.
                setRotation((int) result);
                break;
            case 13:
                // setScale can ignore the restored value if the current bounds would become
                // narrower than 70 pixels.
                setScale((float) result);
                break;
            case 14:
                alpha = (int) result;
                break;

            case 16:
                letterSpacing = (float) result;
                textPaint.setLetterSpacing(letterSpacing);
                break;

            case 17:
                lineSpacing = (int) result;
                break;

            case 18:
                strokeWidth = (float) result;
                break;

            case 19:
                glowRadius = (int) result;
                break;

            case 20:
                shadowRadius = (int) result;
                break;

            case 22:
                // The flag types (italic, bold, all caps and flips) ignore result and flip the
                // current state, which reverses one toggle per undo.
                italic = !italic;
                break;

            case 21:
                bold = !bold;
                break;

            case 23:
                setAlignment((int) result);
                break;
            case 24:
                allCaps = !allCaps;
                break;
            case 25:
                toggleFlip(0);
                break;
            case 26:
                toggleFlip(1);
                break;

            case 27:
                shadowDx = (int) result;
                break;

            case 28:
                shadowDy = (int) result;
                break;


            case 29:
                rotationX = (int) result;
                break;

            case 30:
                rotationY = (int) result;
                break;
        }
        return false;
    }

    public final void toggleFlip(int type) {
        // Type 0 flips horizontally. Any other value flips vertically.
        switch (type) {
            case 0:
                flipHorizontal = !flipHorizontal;
                break;
            default:
                flipVertical = !flipVertical;
                break;
        }
    }

    public final void setScale(float aFloat) {

        // Uses the bounds from the last draw. A value that would make them narrower than 70 pixels
        // is silently ignored.
        if (bounds.width() * aFloat < 70) {
            return;
        }

        scale = aFloat;
    }

    public final void setAlignment(int which) {
        // gravity is always stored. textPaint's alignment changes only for START, END and CENTER,
        // and any other gravity leaves the previous alignment.
        gravity = which;
        switch (which) {
            case Gravity.START:
                textPaint.setTextAlign(Paint.Align.LEFT);
                break;
            case Gravity.END:
                textPaint.setTextAlign(Paint.Align.RIGHT);
                break;
            case Gravity.CENTER:
                textPaint.setTextAlign(Paint.Align.CENTER);
                break;
        }
    }

    public final void revertChange(EditAction change) {

        /* Reset to default values */
        switch (change.type) {

            /* Text Overlay */
            case 15:
                setRotation(0);
                break;
            case 13:
                // Like any setScale call, this reset to 1 is skipped if the current bounds times 1
                // is under 70 pixels wide.
                setScale(1f);
                break;
            case 14:
                alpha = 255;
                break;

            case 16:
                letterSpacing = 0f;
                textPaint.setLetterSpacing(letterSpacing);
                break;

            case 17:
                lineSpacing = 0;
                break;

            case 18:
                strokeWidth = 0f;
                break;

            case 19:
                glowRadius = 0;
                break;

            case 20:
                shadowRadius = 0;
                break;

            case 22:
                italic = !italic;
                break;

            case 21:
                bold = !bold;
                break;

            case 23:
                setAlignment(Gravity.START);
                break;

            case 24:
                allCaps = !allCaps;
                break;
            case 25:
                toggleFlip(0);
                break;
            case 26:
                toggleFlip(1);
                break;
            case 27:
                shadowDx = 0;
                break;
            case 28:
                shadowDy = 0;
                break;
            case 29:
                rotationX = 0;
                break;

            case 30:
                rotationY = 0;
                break;
        }
    }

    @Override
    public final void recordChange(EditAction change) {
        // Entries are appended with no merging or size limit. undo treats the list as a stack.
        history.add(change);
    }
}
