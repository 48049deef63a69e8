package app.editor.listeners;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that draws, in this order, a background fill, a glow (glowRadius, glowColor), a drop
 * shadow (shadowRadius, shadowDx, shadowDy), an outline (stroke width in dp, stroke colour) and the
 * text fill. Before measuring it pads itself by what these effects reach beyond the glyphs, so a
 * view measured UNSPECIFIED and drawn into a bitmap of its size clips none of them.
 */
public class OutlineTextView extends TextView {
    /** Colour of the drop shadow. */
    private static final int SHADOW_COLOR = 0x99000000;

    public int glowRadius = 0;
    public int glowColor = Color.TRANSPARENT;
    public int shadowRadius = 0;
    public int shadowDx = 0;
    public int shadowDy = 0;
    public float strokeWidth = 0f;
    public int strokeColor = Color.BLACK;
    public int bgColor = Color.TRANSPARENT;
    private boolean drawing = false;

    public OutlineTextView(Context context) {
        super(context);
    }

    /** Outline width in dp; 0 draws no outline. */
    public void setStrokeWidth(float width) {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The reach of each effect beyond the glyphs (a blur fades out within about twice its
        // radius), plus a little for italic overhang.
        int reach = Math.max(2 * glowRadius, 2 * shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy)));
        reach = Math.max(reach, (int) Math.ceil(strokeWidth));
        // For example, shadowRadius 4 with shadowDx 3 and shadowDy 5 gives reach 13. At text size
        // 40, 5 is added, so pad is 18 on every side.
        int pad = reach + (int) Math.ceil(getTextSize() / 8);
        // Padding is set only when it differs, so measuring again does not request another layout.
        // All four sides are equal, so checking left and top suffices.
        if (getPaddingLeft() != pad || getPaddingTop() != pad) {
            setPadding(pad, pad, pad, pad);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text colours are saved here so the final fill pass can restore them after the effect
        // passes recolour the text.
        ColorStateList textColors = getTextColors();
        TextPaint paint = getPaint();
        // Set before the first setTextColor call, so the invalidate it triggers is suppressed for
        // the whole pass.
        drawing = true;
        if (bgColor != Color.TRANSPARENT) {
            Paint bg = new Paint();
            bg.setColor(bgColor);
            canvas.drawRect(0, 0, getWidth(), getHeight(), bg);
        }
        if (glowRadius > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setShadowLayer(glowRadius, 0, 0, glowColor);
            setTextColor(glowColor);
            super.onDraw(canvas);
        }
        if (shadowRadius > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, SHADOW_COLOR);
            setTextColor(SHADOW_COLOR);
            super.onDraw(canvas);
        }
        // The stroke and fill passes must not carry the glow or shadow layer.
        paint.clearShadowLayer();
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The stroke is centred on the glyph edge, so doubling it puts a full strokeWidth
            // outside; the fill pass covers the inner half.
            paint.setStrokeWidth(strokeWidth * 2);
            setTextColor(strokeColor);
            super.onDraw(canvas);
        }
        paint.setStyle(Paint.Style.FILL);
        // Resetting to 0 leaves the paint in fill state for this pass and for the next draw.
        paint.setStrokeWidth(0);
        setTextColor(textColors);
        super.onDraw(canvas);
        drawing = false;
    }

    @Override
    public void invalidate() {
        // The colour switches inside onDraw must not schedule another draw.
        if (!drawing) {
            super.invalidate();
        }
    }
}
