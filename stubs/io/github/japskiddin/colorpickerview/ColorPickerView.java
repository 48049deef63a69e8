package io.github.japskiddin.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.colorpicker.ColorChangeListener;
import app.colors.ColorValue;
import io.github.japskiddin.colorpickerview.sliders.BrightnessSlideBar;

/**
 * Stand-in for japskiddin colorpickerview's ColorPickerView (not served here). A hue/saturation
 * field: the touched point gives the hue (left to right) and the saturation (full at the top,
 * none at the bottom); the attached BrightnessSlideBar gives the brightness. Each change is
 * reported to the colour listener.
 */
public class ColorPickerView extends View {
    private final Paint fieldPaint = new Paint();
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = {0.0f, 0.0f, 1.0f};
    private ColorChangeListener colorListener;
    private BrightnessSlideBar brightnessSlider;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(3.0f);
        selectorPaint.setColor(Color.WHITE);
    }

    public void setColorListener(ColorChangeListener listener) {
        this.colorListener = listener;
    }

    public void attachBrightnessSlider(BrightnessSlideBar slider) {
        this.brightnessSlider = slider;
        slider.attachColorPickerView(this);
    }

    /** Moves the selector to the colour (alpha is dropped) and reports it. */
    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        if (brightnessSlider != null) {
            brightnessSlider.invalidate();
        }
        invalidate();
        fireColor();
    }

    /** The current colour, opaque. */
    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /** The colour at full brightness, which the brightness slider scales. */
    public int getPureColor() {
        return Color.HSVToColor(new float[]{hsv[0], hsv[1], 1.0f});
    }

    public float getBrightness() {
        return hsv[2];
    }

    /** Called by the brightness slider with a value from 0 (black) to 1. */
    public void setBrightness(float brightness) {
        hsv[2] = Math.max(0.0f, Math.min(1.0f, brightness));
        fireColor();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60.0f, 1.0f, 1.0f});
        }
        Shader hue = new LinearGradient(0.0f, 0.0f, w, 0.0f, hues, null, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(0.0f, 0.0f, 0.0f, h, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);
        fieldPaint.setShader(new ComposeShader(hue, saturation, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), fieldPaint);
        float x = hsv[0] / 360.0f * getWidth();
        float y = (1.0f - hsv[1]) * getHeight();
        canvas.drawCircle(x, y, 12.0f, selectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            return true;
        }
        float x = Math.max(0.0f, Math.min(event.getX(), getWidth()));
        float y = Math.max(0.0f, Math.min(event.getY(), getHeight()));
        hsv[0] = Math.min(x / getWidth() * 360.0f, 359.9f);
        hsv[1] = 1.0f - y / getHeight();
        if (brightnessSlider != null) {
            brightnessSlider.invalidate();
        }
        invalidate();
        fireColor();
        return true;
    }

    private void fireColor() {
        if (colorListener != null) {
            colorListener.onColorChanged(new ColorValue(getColor()));
        }
    }
}
