/*
 * Builds the filter panel: the list comes from EffectList.filterEntries, and settings rows are
 * added one at a time for the filter held in EffectStore. Each row changes either an art filter's
 * Setting value or a photo filter's effect chain, then re-runs the filter through callback, so
 * setListener must be called before any row moves. resetLayout drops the rows and returns to the
 * list.
 */
package ru.quavilio.texty.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.listeners.FilterSettingsClickListener;
import app.editor.listeners.FilterCallbackAdapter;
import app.editor.listeners.FilterDoneClickListener;
import app.editor.listeners.FilterResetClickListener;
import app.ui.FilterAdapter;

import effects.Effect;
import effects.EffectList;

import filters.ConfigItems;

import image.filters.BrightnessEffect;
import image.filters.ContrastEffect;
import image.filters.SaturationEffect;

import managers.EffectStore;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * Panel of the filter tool: the filter list with its settings button, and the settings rows
 * (seek bars) with reset and done. Moving a row re-runs the current filter.
 */
public class ImageEditorFilter extends FrameLayout {
    public ImageEditorCallbackImpl callback;
    /** True while the filter thread runs. */
    public volatile boolean busy;
    /** True once the picture is set up in the filter tool, so a chosen filter can run. */
    public boolean pendingUpdate;
    public View settingsButton;
    public View filterList;
    public View filterConfig;
    public ViewGroup filterConfigList;

    public ImageEditorFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.image_editor_filter, this);
        this.filterList = findViewById(R.id.image_editor_filter_list);
        this.filterConfig = findViewById(R.id.image_editor_filter_config);
        this.filterConfigList = findViewById(R.id.image_editor_filter_config_list);
        this.settingsButton = findViewById(R.id.btn_image_editor_filter_settings);
        RecyclerView filters = findViewById(R.id.rv_image_editor_filters);
        // Each panel instance builds its own filter entries, so any effects that rows add to a
        // chain belong to these objects.
        filters.setAdapter(new FilterAdapter(EffectList.filterEntries(context), new FilterCallbackAdapter(this)));
        this.settingsButton.setOnClickListener(new FilterSettingsClickListener(this));
        findViewById(R.id.btn_image_editor_filter_reset).setOnClickListener(new FilterResetClickListener(this));
        findViewById(R.id.btn_image_editor_filter_done).setOnClickListener(new FilterDoneClickListener(this));
    }

    public void setListener(ImageEditorCallbackImpl callback) {
        this.callback = callback;
    }

    /** Closes the settings rows and shows the filter list again. */
    public void resetLayout() {
        // Removing the rows also drops their seek listeners, so old rows can no longer change
        // settings or start the filter.
        this.filterConfigList.removeAllViews();
        this.filterConfig.setVisibility(View.GONE);
        this.filterList.setVisibility(View.VISIBLE);
    }

    private View addRow(int drawableRes) {
        // The list is passed only for layout params; the row is attached by the addView below.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.image_editor_filter_row, this.filterConfigList, false);
        ((ImageView) row.findViewById(R.id.iv_filter_row_icon)).setImageResource(drawableRes);
        this.filterConfigList.addView(row);
        return row;
    }

    /** A row for one setting of an art filter. */
    public void addSeekRow(final ConfigItems.Setting setting, int drawableRes) {
        View row = addRow(drawableRes);
        final TextView label = row.findViewById(R.id.tv_filter_row_label);
        label.setText(String.valueOf(setting.value));
        SeekBar seek = row.findViewById(R.id.seek_filter_row);
        // The bar runs from 0 to max - min, and progress is offset by min; Pixel Art's block size
        // 2..40 at 10 gives max 38 and progress 8.
        seek.setMax(setting.max - setting.min);
        seek.setProgress(setting.value - setting.min);
        // The listener is set after the initial progress, so building the row neither changes the
        // setting nor starts the filter.
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Setting.value is volatile because the filter thread reads it; progress 38 here
                // gives block size 40.
                setting.value = setting.min + progress;
                label.setText(String.valueOf(setting.value));
                callback.editor.startFilterThread();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * A brightness, contrast or saturation row (told by its icon) for a photo filter: it puts a
     * "custom_brightness", "custom_contrast" or "custom_saturation" effect at the end of the chain.
     * Progress 100 of 200 is the unchanged picture.
     */
    public void addConfigRow(final int drawableRes, String label) {
        View row = addRow(drawableRes);
        ((TextView) row.findViewById(R.id.tv_filter_row_label)).setText(label);
        // This is only valid while the current filter is an EffectList; the cast fails for an art
        // filter.
        final EffectList list = (EffectList) EffectStore.getInstance(getContext()).currentFilter;
        final String key = drawableRes == R.drawable.ic_filter_brightness ? "custom_brightness"
                : drawableRes == R.drawable.ic_filter_contrast ? "custom_contrast" : "custom_saturation";
        SeekBar seek = row.findViewById(R.id.seek_filter_row);
        seek.setMax(200);
        // 100 is the neutral start when the chain has no matching custom effect yet.
        seek.setProgress(100);
        // Reading under the effects lock keeps the chain from changing during the loop; when
        // several effects carry the key, the last one sets the progress.
        synchronized (list.effects) {
            for (Effect effect : list.effects) {
                if (effect instanceof BrightnessEffect && key.equals(effect.getLabel())) {
                    // Brightness -100..100 maps to progress 0..200, so 30 gives 130.
                    seek.setProgress(((BrightnessEffect) effect).brightness + 100);
                } else if (effect instanceof ContrastEffect && key.equals(effect.getLabel())) {
                    // Contrast 1.1 gives progress 110; a value above 2 is clamped to the bar's max
                    // by setProgress.
                    seek.setProgress(Math.round(((ContrastEffect) effect).contrast * 100));
                } else if (effect instanceof SaturationEffect && key.equals(effect.getLabel())) {
                    seek.setProgress(Math.round(((SaturationEffect) effect).saturation * 100));
                }
            }
        }
        // The listener is attached after the stored value is shown, so the setProgress calls above
        // add no effect and start no filter.
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Effect effect;
                if (drawableRes == R.drawable.ic_filter_brightness) {
                    // Progress 0..200 gives brightness -100..100; contrast and saturation below
                    // get 0..2, so 150 becomes 1.5.
                    effect = new BrightnessEffect(progress - 100, 0);
                } else if (drawableRes == R.drawable.ic_filter_contrast) {
                    effect = new ContrastEffect(progress / 100f, 0);
                } else {
                    effect = new SaturationEffect(progress / 100f, 0);
                }
                // The remove and the add happen under one lock, so the filter thread never runs
                // the chain between them without this adjustment; remove takes the same lock
                // again, which Java allows.
                synchronized (list.effects) {
                    list.remove(key);
                    list.effects.add(effect);
                }
                callback.editor.startFilterThread();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
