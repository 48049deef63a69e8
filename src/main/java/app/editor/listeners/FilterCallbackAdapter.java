package app.editor.listeners;

import app.ui.FilterAdapter.FilterListener;
import managers.EffectStore;
import ru.quavilio.texty.customviews.ImageEditorFilter;

/**
 * Takes the filter picked in the list: stores it as the current filter and, once the picture is
 * ready in the filter tool, runs it.
 */
public final class FilterCallbackAdapter implements FilterListener {
    public final ImageEditorFilter filter;

    public FilterCallbackAdapter(ImageEditorFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onFilterSelected(Object item) {
        EffectStore.getInstance(filter.getContext()).currentFilter = item;
        if (filter.pendingUpdate) {
            filter.callback.editor.startFilterThread();
        }
    }
}
