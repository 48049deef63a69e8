/*
 * Resets the current filter's settings: an EffectList loses its custom brightness, contrast and
 * saturation entries, and ConfigItems get reset; either way the filter is rerun and the panel
 * layout restored.
 */
package app.editor.listeners;

import android.view.View;

import filters.ConfigItems;
import ru.quavilio.texty.customviews.ImageEditorCallbackImpl;
import ru.quavilio.texty.customviews.ImageEditorFilter;
import managers.EffectStore;
import effects.EffectList;

public final class FilterResetClickListener implements View.OnClickListener {
    public final ImageEditorFilter filter;

    public FilterResetClickListener(ImageEditorFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onClick(View v) {
        ImageEditorFilter f = filter;
        // The whole click is ignored while the panel reports busy.
        if (!f.busy) {
            Object item = EffectStore.getInstance(f.getContext()).currentFilter;
            if (item instanceof EffectList) {
                EffectList list = (EffectList) item;
                list.remove("custom_saturation");
                list.remove("custom_contrast");
                list.remove("custom_brightness");
                // The filter is rerun only when a callback is set, and that callback must be an
                // ImageEditorCallbackImpl to reach the editor.
                if (f.callback != null) {
                    ((ImageEditorCallbackImpl) f.callback).editor.startFilterThread();
                }
            } else if (item instanceof ConfigItems) {
                ((ConfigItems) item).reset();
                if (f.callback != null) {
                    ((ImageEditorCallbackImpl) f.callback).editor.startFilterThread();
                }
            }
            // This runs for any other filter type too, so the panel returns to its layout even
            // when nothing was reset.
            f.resetLayout();
        }
    }
}
