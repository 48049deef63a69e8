/*
 * Leaves the filter settings by resetting the filter panel's layout; a click while the panel
 * reports busy is ignored.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorFilter;

public final class FilterDoneClickListener implements View.OnClickListener {
    public final ImageEditorFilter filter;

    public FilterDoneClickListener(ImageEditorFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void onClick(View v) {
        ImageEditorFilter f = filter;
        if (!f.busy) {
            f.resetLayout();
        }
    }
}
