/*
 * Click handler that flips the editor toolbar: it expands the toolbar when toolbarLayout is GONE
 * and collapses it when toolbarLayout is VISIBLE or INVISIBLE.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;

public final class EditorPanelToggleListener implements View.OnClickListener {
    public final ImageEditor editor;

    public EditorPanelToggleListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        var m = editor;
        m.setToolbarExpanded(m.toolbarLayout.getVisibility() == View.GONE);
    }
}
