package io.github.japskiddin.colorpickerview.sliders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.github.japskiddin.colorpickerview.ColorPickerView;

/**
 * Stand-in for japskiddin colorpickerview's BrightnessSlideBar (not served here): a bar from
 * black (left) to the picker's colour at full brightness (right); touching it sets the picker's
 * brightness.
 */
public class BrightnessSlideBar extends View {
    private final Paint barPaint = new Paint();
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorPickerView colorPickerView;

    public BrightnessSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(3.0f);
        thumbPaint.setColor(Color.WHITE);
    }

    public void attachColorPickerView(ColorPickerView view) {
        this.colorPickerView = view;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colorPickerView == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        barPaint.setShader(new LinearGradient(0.0f, 0.0f, width, 0.0f, Color.BLACK, colorPickerView.getPureColor(), Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, width, height, barPaint);
        float x = colorPickerView.getBrightness() * width;
        canvas.drawRect(x - 4.0f, 0.0f, x + 4.0f, height, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (colorPickerView == null || getWidth() <= 0) {
            return true;
        }
        float x = Math.max(0.0f, Math.min(event.getX(), getWidth()));
        colorPickerView.setBrightness(x / getWidth());
        invalidate();
        return true;
    }
}
