/*
 * Builds the pen-tool panel from its layout and loads pen opacity, pen color and the saved color
 * list from Prefs. It wires the clear, undo, eraser, pen and add-color buttons and the size and
 * opacity sliders to listener objects, each given this panel. Those listeners reach back through
 * the public fields and through the DrawHost set by setListener, which stays null until that call.
 * The swatch shows the same ColorMixer blend of color and opacity that GraphicsViewer uses for its
 * pen.
 */
package ru.quavilio.texty.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

import colors.ColorMixer;

import app.editor.listeners.DrawClearClick;
import app.editor.listeners.DrawSizeListener;
import app.editor.listeners.DrawUndoClick;
import app.editor.listeners.EraserClickListener;
import app.editor.listeners.PenClickListener;
import app.editor.listeners.PenOpacityListener;
import app.editor.listeners.DrawAddColorClickListener;

import java.util.ArrayList;

import app.callbacks.DrawHost;

import prefs.Prefs;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public class ImageEditorDraw extends FrameLayout {
    public LinearLayout eraserButton;
    public LinearLayout penButton;
    public TextView opacityLabel;
    public TextView penSizeLabel;
    public ArrayList colors;
    public DrawHost listener;

    public LinearLayout colorItems;

    public CircleImageView penColorPreview;

    /**
     * Current pen opacity and base color; the preview combines the two.
     */
    public int opacity;
    public int penColor;

    public ImageEditorDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.image_editor_draw, this);
        this.opacity = Prefs.instance.getInt(255, "PREF_DRAW_PEN_OPACITY");
        this.penColor = Prefs.instance.getInt(-16711681, "PREF_DRAW_CURRENT_COLOR");
        this.colors = Prefs.instance.getList("PREF_DRAW_COLORS");
        this.penColorPreview = findViewById(R.id.iv_image_editor_draw_pen_color);
        AppCompatImageView clearButton = findViewById(R.id.iv_image_editor_draw_clear);
        AppCompatImageView undoButton = findViewById(R.id.iv_image_editor_draw_undo);
        AppCompatImageView addColorButton = findViewById(R.id.iv_image_editor_draw_add_color);
        this.colorItems = findViewById(R.id.image_editor_draw_colors_items);
        this.eraserButton = findViewById(R.id.btn_image_editor_draw_eraser);
        this.penButton = findViewById(R.id.btn_image_editor_draw_pen);
        AppCompatSeekBar opacitySeek = findViewById(R.id.seek_draw_opacity);
        AppCompatSeekBar penSizeSeek = findViewById(R.id.seek_draw_pen_size);
        this.opacityLabel = findViewById(R.id.tv_draw_opacity);
        this.penSizeLabel = findViewById(R.id.tv_draw_pen_size);
        clearButton.setOnClickListener(new DrawClearClick(this));
        undoButton.setOnClickListener(new DrawUndoClick(this));
        this.eraserButton.setOnClickListener(new EraserClickListener(this));
        this.penButton.setOnClickListener(new PenClickListener(this));
        addColorButton.setOnClickListener(new DrawAddColorClickListener(this));
        // The preview is drawn only after the color and opacity fields are loaded, since it reads
        // both.
        updatePenPreview();
        penSizeSeek.setOnSeekBarChangeListener(new DrawSizeListener(this));
        // The slider position is the pen size itself, as DrawSizeListener applies and saves it.
        penSizeSeek.setProgress((int) Prefs.instance.preferences.getFloat("PREF_DRAW_PEN_SIZE", 0.0f));
        // The listener is attached before setProgress, so it sees the initial opacity whenever
        // that differs from the slider's current position.
        opacitySeek.setOnSeekBarChangeListener(new PenOpacityListener(this));
        opacitySeek.setProgress(this.opacity);
    }

    /**
     * Fills a new 64x64 bitmap with the blended color and sets it on the round preview. Each call
     * creates a fresh bitmap.
     */
    public final void updatePenPreview() {
        Bitmap createBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        int blend = ColorMixer.blend(this.penColor, this.opacity);
        new Canvas(createBitmap).drawColor(blend);
        this.penColorPreview.setImageBitmap(createBitmap);
    }


    public void setListener(DrawHost drawHost) {
        this.listener = drawHost;
    }
}
