/*
 * Builds the photo tool's panel from its layout, hooks its buttons, radio group and sliders to
 * listeners that receive this panel, and gives the editor methods to show, hide and reset those
 * controls. Most listeners are separate classes; the inline noise listener shows the shared
 * pattern: while dragging it writes the value into the photo model, reapplies the model's filters
 * and redraws the viewer, and on release it records one edit. The editor is reached through
 * listener cast to PhotoEditorHost, so no edit reaches the photo before setListener is called.
 * Background swatches come from the saved colour list and are built only once the swatch row has a
 * width.
 */
package ru.quavilio.texty.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

import app.callbacks.PhotoHost;
import app.editor.listeners.PhotoHueSeekListener;
import app.editor.listeners.PhotoBrightnessListener;
import app.editor.listeners.PhotoScaleYSeekListener;
import app.editor.listeners.PhotoColorCheckListener;
import app.editor.listeners.PhotoScaleXSeekListener;
import app.editor.listeners.PhotoCropToggleListener;
import app.editor.listeners.PhotoEditorHost;
import app.editor.listeners.PhotoExposureSeekListener;
import app.editor.listeners.PhotoFlipVerticalListener;
import app.editor.listeners.PhotoFlipHorizontalListener;
import app.editor.listeners.PhotoBlurSeekListener;
import app.editor.listeners.PhotoOpacitySeekListener;
import app.editor.listeners.PhotoPanelToggleListener;
import app.editor.listeners.PhotoContrastListener;
import app.editor.listeners.PhotoAddColorClickListener;
import app.editor.listeners.PhotoRotateLeftListener;
import app.editor.listeners.PhotoRotateRightListener;
import app.editor.listeners.PhotoAddClickListener;
import app.editor.listeners.PhotoPixelSizeSeekListener;
import app.editor.listeners.PhotoSaturationSeekListener;
import app.editor.listeners.PhotoUndoListener;
import app.overlay.EditAction;
import app.util.BitmapLoader;
import prefs.Prefs;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * Panel of the photo tool (tool 0): adds a photo layer and adjusts, turns, flips and scales it,
 * and picks the picture's background (a colour, or transparent for pro users).
 */
public class ImageEditorPhoto extends FrameLayout {
    /**
     * Null until setListener runs; the edit paths in this class check it before casting it to
     * PhotoEditorHost to reach the editor and its photo viewer.
     */
    public PhotoHost listener;
    /**
     * Saved background colours, read in the constructor and again by resetPalette;
     * populateColorSwatches reads them by index, one per swatch.
     */
    public ArrayList<Integer> colors;
    public RadioGroup colorGroup;
    public View colorLayout;
    /**
     * Row the swatches are added to; its laid-out width decides how many swatches are made.
     */
    public LinearLayout colorItems;
    /**
     * Toolbar, size and opacity groups are the controls hideExtraControls hides when there is no
     * photo layer.
     */
    public View toolbar;
    public View sizeControl;
    public View opacityControl;
    /**
     * reset hides the scale panel and the crop button and deselects the two toggle buttons, so the
     * panels and the toggles' selected state stay in step.
     */
    public View scaleView;
    public View scaleButton;
    public View cropButton;
    public View cropToolButton;
    public AppCompatSeekBar opacitySeek;
    public AppCompatSeekBar blurSeek;
    public AppCompatSeekBar contrastSeek;
    public AppCompatSeekBar brightnessSeek;
    public AppCompatSeekBar saturationSeek;
    public AppCompatSeekBar exposureSeek;
    public AppCompatSeekBar hueSeek;
    public AppCompatSeekBar pixelSizeSeek;
    public AppCompatSeekBar noiseSeek;
    public AppCompatSeekBar scaleXSeek;
    public AppCompatSeekBar scaleYSeek;
    /**
     * Labels beside the sliders; the noise label shows the raw progress value.
     */
    public TextView opacityText;
    public TextView blurText;
    public TextView contrastText;
    public TextView brightnessText;
    public TextView saturationText;
    public TextView exposureText;
    public TextView hueText;
    public TextView pixelSizeText;
    public TextView noiseText;
    public TextView scaleXText;
    public TextView scaleYText;

    public ImageEditorPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come first: every findViewById below searches the children this inflate adds, and
        // would return null without them.
        inflate(context, R.layout.image_editor_photo, this);
        colors = Prefs.instance.getList("PREF_PHOTO_COLORS");
        colorGroup = findViewById(R.id.rg_image_editor_photo_color);
        colorLayout = findViewById(R.id.image_editor_photo_colors_lay);
        colorItems = findViewById(R.id.image_editor_photo_colors_items);
        toolbar = findViewById(R.id.image_editor_photo_toolbar);
        sizeControl = findViewById(R.id.image_editor_photo_size);
        opacityControl = findViewById(R.id.image_editor_photo_opacity);
        scaleView = findViewById(R.id.image_editor_photo_scale);
        scaleButton = findViewById(R.id.btn_image_editor_photo_scale);
        cropButton = findViewById(R.id.btn_image_editor_photo_crop);
        cropToolButton = findViewById(R.id.btn_image_editor_photo_crop_tool);
        opacitySeek = findViewById(R.id.seek_photo_opacity);
        opacityText = findViewById(R.id.tv_photo_opacity);
        blurSeek = findViewById(R.id.seek_photo_blur);
        blurText = findViewById(R.id.tv_photo_blur);
        contrastSeek = findViewById(R.id.seek_photo_contrast);
        contrastText = findViewById(R.id.tv_photo_contrast);
        brightnessSeek = findViewById(R.id.seek_photo_brightness);
        brightnessText = findViewById(R.id.tv_photo_brightness);
        saturationSeek = findViewById(R.id.seek_photo_saturation);
        saturationText = findViewById(R.id.tv_photo_saturation);
        exposureSeek = findViewById(R.id.seek_photo_exposure);
        exposureText = findViewById(R.id.tv_photo_exposure);
        hueSeek = findViewById(R.id.seek_photo_hue);
        hueText = findViewById(R.id.tv_photo_hue);
        pixelSizeSeek = findViewById(R.id.seek_photo_pixel_size);
        pixelSizeText = findViewById(R.id.tv_photo_pixel_size);
        noiseSeek = findViewById(R.id.seek_photo_noise);
        noiseText = findViewById(R.id.tv_photo_noise);
        scaleXSeek = findViewById(R.id.seek_photo_scale_x);
        scaleXText = findViewById(R.id.tv_photo_scale_x);
        scaleYSeek = findViewById(R.id.seek_photo_scale_y);
        scaleYText = findViewById(R.id.tv_photo_scale_y);
        // Each listener gets this panel, so it can read the panel's fields and its listener when
        // it fires.
        findViewById(R.id.btn_image_editor_photo_add).setOnClickListener(new PhotoAddClickListener(this));
        findViewById(R.id.iv_image_editor_photo_add_color).setOnClickListener(new PhotoAddColorClickListener(this));
        findViewById(R.id.btn_image_editor_photo_undo).setOnClickListener(new PhotoUndoListener(this));
        findViewById(R.id.btn_image_editor_photo_rotate_left).setOnClickListener(new PhotoRotateLeftListener(this));
        findViewById(R.id.btn_image_editor_photo_rotate_right).setOnClickListener(new PhotoRotateRightListener(this));
        findViewById(R.id.btn_image_editor_photo_flip_horizontal).setOnClickListener(new PhotoFlipHorizontalListener(this));
        findViewById(R.id.btn_image_editor_photo_flip_vertical).setOnClickListener(new PhotoFlipVerticalListener(this));
        // These two buttons open the scale and crop tools; reset closes both.
        scaleButton.setOnClickListener(new PhotoPanelToggleListener(this));
        cropToolButton.setOnClickListener(new PhotoCropToggleListener(this));
        colorGroup.setOnCheckedChangeListener(new PhotoColorCheckListener(this));
        opacitySeek.setOnSeekBarChangeListener(new PhotoOpacitySeekListener(this));
        blurSeek.setOnSeekBarChangeListener(new PhotoBlurSeekListener(this));
        contrastSeek.setOnSeekBarChangeListener(new PhotoContrastListener(this));
        brightnessSeek.setOnSeekBarChangeListener(new PhotoBrightnessListener(this));
        saturationSeek.setOnSeekBarChangeListener(new PhotoSaturationSeekListener(this));
        exposureSeek.setOnSeekBarChangeListener(new PhotoExposureSeekListener(this));
        hueSeek.setOnSeekBarChangeListener(new PhotoHueSeekListener(this));
        pixelSizeSeek.setOnSeekBarChangeListener(new PhotoPixelSizeSeekListener(this));
        scaleXSeek.setOnSeekBarChangeListener(new PhotoScaleXSeekListener(this));
        scaleYSeek.setOnSeekBarChangeListener(new PhotoScaleYSeekListener(this));
        // Noise (edit type 8): live on drag, one edit on release, like the other sliders.
        noiseSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for code-driven changes too, so the label follows resetSliders even though
                // the model is left alone.
                noiseText.setText(String.valueOf(progress));
                // setProgress calls report fromUser false, so resetting the sliders never writes
                // into the model.
                if (fromUser && listener != null) {
                    // The cast needs the host to be a PhotoEditorHost; any other PhotoHost would
                    // throw ClassCastException here.
                    PhotoViewer photoViewer = ((PhotoEditorHost) listener).editor.photoViewer;
                    // With no photo layer the slider only moves its label.
                    if (photoViewer.model != null) {
                        photoViewer.model.noise = progress;
                        photoViewer.model.applyFilters();
                        photoViewer.invalidate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the host is checked here, so an edit is recorded on release even when the
                // viewer has no model.
                if (listener != null) {
                    ((PhotoEditorHost) listener).addAction(new EditAction(8, seekBar.getProgress()));
                }
            }
        });
        // Runs after the listeners are attached, so a position that changes reaches its listener
        // and updates its label.
        resetSliders();
    }

    /** Turns the photo layer by delta degrees (a multiple of 90). */
    public static void rotateBy(ImageEditorPhoto imageEditorPhoto, int delta) {
        // Does nothing without a host or a photo layer; otherwise the model turns by delta and the
        // viewer redraws.
        if (imageEditorPhoto.listener != null) {
            PhotoViewer photoViewer = ((PhotoEditorHost) imageEditorPhoto.listener).editor.photoViewer;
            if (photoViewer.model != null) {
                photoViewer.model.rotate(delta);
                photoViewer.invalidate();
            }
        }
    }

    public void setListener(PhotoHost listener) {
        this.listener = listener;
    }

    /** Closes the scale and crop tools (the photo tool was chosen again). */
    public final void reset() {
        // Hiding the panels and clearing the toggles' selected state together keeps a toggle from
        // looking active over a closed panel.
        scaleView.setVisibility(View.GONE);
        cropButton.setVisibility(View.GONE);
        scaleButton.setSelected(false);
        cropToolButton.setSelected(false);
    }

    /** Hides the controls that need a photo layer. */
    public final void hideExtraControls() {
        // reset runs first so the scale and crop panels do not stay open once the toolbar is gone.
        reset();
        toolbar.setVisibility(View.GONE);
        sizeControl.setVisibility(View.GONE);
        opacityControl.setVisibility(View.GONE);
    }

    /** Puts every slider on the value that leaves the layer unchanged (labels follow). */
    public final void resetSliders() {
        // Each setProgress that changes a position fires that slider's listener with fromUser
        // false, which updates the label without editing the model.
        opacitySeek.setProgress(100);
        blurSeek.setProgress(0);
        contrastSeek.setProgress(0);
        brightnessSeek.setProgress(255);
        saturationSeek.setProgress(100);
        exposureSeek.setProgress(10);
        hueSeek.setProgress(127);
        pixelSizeSeek.setProgress(0);
        noiseSeek.setProgress(0);
        scaleXSeek.setProgress(0);
        scaleYSeek.setProgress(0);
    }

    /** A new photo layer was set: its adjustments start from the defaults. */
    public final void refresh() {
        // Unlike closePanels, leaves the toolbar, size and opacity controls visible, since a photo
        // layer is present.
        reset();
        resetSliders();
    }

    /** The photo layer was removed from the editor. */
    public final void closePanels() {
        // Hides the photo controls before resetting the sliders, so the panel shows nothing that
        // needs a layer.
        hideExtraControls();
        resetSliders();
    }

    /** Reloads the saved background colours into the swatch row. */
    public final void resetPalette() {
        // Read again rather than reusing the constructor's list, so colours saved since then
        // appear.
        colors = Prefs.instance.getList("PREF_PHOTO_COLORS");
        populateColorSwatches();
    }

    /**
     * Refills the background swatches once the row is laid out: one per 44dp of its width. A tap
     * makes that colour the picture's background.
     */
    public final void populateColorSwatches() {
        // The row is cleared at once and stays empty until the posted runnable runs.
        colorItems.removeAllViews();
        // Deferred until after layout: before it the row's width is 0, which would give a count of
        // 0 and no swatches.
        colorItems.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 352dp row gives 352 / 44 = 8 swatches; 370dp gives 8.41, rounded to
                // 8, and 374dp gives 8.5, rounded up to 9.
                int count = (int) Math.round((double) colorItems.getWidth() / BitmapLoader.dpToPx(44));
                for (int i = 0; i < count; i++) {
                    // colors must hold at least count entries, because the index runs to count - 1
                    // without checking the list's size.
                    final int color = colors.get(i);
                    // Inflated with no parent, so the layout file's size is not applied; the size
                    // is set below instead.
                    ShapeableImageView swatch = (ShapeableImageView) LayoutInflater.from(getContext()).inflate(R.layout.photo_color_image, null, false);
                    swatch.setBackgroundColor(color);
                    swatch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap stores the colour on the editor, saves it as the current
                            // colour and has the editor apply it; without a host it does nothing.
                            if (listener != null) {
                                ImageEditor editor = ((PhotoEditorHost) listener).editor;
                                editor.backgroundColor = color;
                                Prefs.instance.putInt(color, "PREF_PHOTO_CURRENT_COLOR");
                                ImageEditor.applyBackgroundColor(editor);
                            }
                        }
                    });
                    // Each swatch is 40dp square with 4dp padding on every side.
                    swatch.setLayoutParams(new LinearLayout.LayoutParams(BitmapLoader.dpToPx(40), BitmapLoader.dpToPx(40)));
                    swatch.setPadding(BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4), BitmapLoader.dpToPx(4));
                    colorItems.addView(swatch);
                }
            }
        });
    }
}
