package app.editor.listeners;

import app.ui.FilterAdapter.FilterListener;
import ru.quavilio.texty.customviews.ImageEditorFilter;

/**
 * Holds the filter editor only and adds no overrides.
 */
public final class FilterCallbackAdapter implements FilterListener {
    public final ImageEditorFilter filter;

    public FilterCallbackAdapter(ImageEditorFilter filter) {
        this.filter = filter;
    }
}
