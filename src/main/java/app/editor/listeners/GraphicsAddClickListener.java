/*
 * Opens the graphics item list: it marks the panel open, hides the main layout and shows the list
 * layout.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorGraphics;

public final class GraphicsAddClickListener implements android.view.View.OnClickListener {
    public final ImageEditorGraphics graphics;

    public GraphicsAddClickListener(final ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public void onClick(final View view) {
        final ImageEditorGraphics graphics = this.graphics;
        // GraphicsChangeClickListener does the same layout swap but sets this flag to false, so
        // the flag is what tells the two uses apart.
        graphics.panelOpen = true;
        graphics.mainLayout.setVisibility(View.GONE);
        graphics.listLayout.setVisibility(View.VISIBLE);
    }
}
