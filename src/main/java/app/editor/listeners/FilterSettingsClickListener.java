/*
 * Opens the settings of the current filter: it swaps the filter list for the config panel, empties
 * the panel's rows, then adds rows chosen by the filter's type.
 */
package app.editor.listeners;

import android.view.View;

import filters.ConfigItems;
import ru.quavilio.texty.customviews.ImageEditorFilter;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;
import managers.EffectStore;
import effects.EffectList;

public final class FilterSettingsClickListener implements View.OnClickListener {
    public final ImageEditorFilter filter;

    public FilterSettingsClickListener(ImageEditorFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onClick(View v) {
        ImageEditorFilter f = filter;
        // A busy panel ignores the click, so the layout isn't switched in the middle of its work.
        if (!f.busy) {
            f.filterList.setVisibility(View.GONE);
            f.filterConfig.setVisibility(View.VISIBLE);
            // Emptying first keeps rows from an earlier opening from piling up with the new ones.
            f.filterConfigList.removeAllViews();
            Object cfg = EffectStore.getInstance(f.getContext()).currentFilter;
            // Both icons stay 0 for a config name the switch doesn't list; the seek rows are still
            // added with that value.
            int iconA = 0;
            int iconB = 0;
            if (cfg instanceof ConfigItems) {
                ConfigItems config = (ConfigItems) cfg;
                // A ConfigItems with null items adds no rows, which leaves the config panel shown
                // but empty.
                if (config.items != null) {
                    // Pairs each named filter with icons for its first and second setting; e.g.
                    // Pixel Art gets size for setting 0 and colours for setting 1.
                    switch (config.config.name) {
                        case "Pixel Art":
                            iconA = R.drawable.ic_filter_size;
                            iconB = R.drawable.ic_filter_colors;
                            break;
                        case "Pencil Sketch":
                        case "Color Sketch":
                            iconA = R.drawable.ic_filter_blend;
                            iconB = R.drawable.ic_filter_scale;
                            break;
                        case "Gray Cartoon":
                        case "Color Cartoon":
                            iconA = R.drawable.ic_filter_thickness;
                            iconB = R.drawable.ic_filter_threshold;
                            break;
                        case "Oil Paint":
                            iconA = R.drawable.ic_filter_radius;
                            iconB = R.drawable.ic_filter_levels;
                            break;
                    }
                    // Expects items to hold at least two settings; only the first two get rows.
                    f.addSeekRow((ConfigItems.Setting) config.items.get(0), iconA);
                    f.addSeekRow((ConfigItems.Setting) config.items.get(1), iconB);
                }
            } else if (cfg instanceof EffectList) {
                // An EffectList gets fixed brightness, contrast and saturation rows, the same
                // three custom entries that FilterResetClickListener removes.
                f.addConfigRow(R.drawable.ic_filter_brightness, f.getContext().getString(R.string.filter_brightness));
                f.addConfigRow(R.drawable.ic_filter_contrast, f.getContext().getString(R.string.filter_contrast));
                f.addConfigRow(R.drawable.ic_filter_saturation, f.getContext().getString(R.string.filter_saturation));
            }
        }
    }
}
