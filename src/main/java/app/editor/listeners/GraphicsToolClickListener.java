/*
 * Click handler that switches the editor to tool 2 by calling setTool; it holds only the editor it
 * was built with.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;

public final class GraphicsToolClickListener implements android.view.View.OnClickListener {
    public final ImageEditor editor;

    public GraphicsToolClickListener(final ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(final View view) {
        editor.setTool(2);
    }
}
