package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorGraphics;

/**
 * Hides the graphics settings and shows the item list, so that the next pick replaces the
 * selected shape's picture.
 */
public final class GraphicsChangeClickListener implements View.OnClickListener {
    public final ImageEditorGraphics graphics;

    public GraphicsChangeClickListener(ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public final void onClick(View v) {
        // Shows the same list as GraphicsAddClickListener, but leaves panelOpen false rather than
        // true.
        ImageEditorGraphics g = graphics;
        // Marks the panel closed before the views are swapped.
        g.panelOpen = false;
        g.mainLayout.setVisibility(View.GONE);
        g.listLayout.setVisibility(View.VISIBLE);
    }
}
