package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorGraphics;

/**
 * Closes the graphics settings panel and shows the item list again.
 */
public final class GraphicsCloseClickListener implements View.OnClickListener {
    public final ImageEditorGraphics graphics;

    public GraphicsCloseClickListener(ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public final void onClick(View v) {
        ImageEditorGraphics g = graphics;
        // Marks the panel closed before the views are swapped.
        g.panelOpen = false;
        g.mainLayout.setVisibility(View.GONE);
        g.listLayout.setVisibility(View.VISIBLE);
    }
}
