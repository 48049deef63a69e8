package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorGraphics;

/**
 * Opens the graphics list. It hides the main layout and shows the list, both driven by panelOpen.
 */
public final class GraphicsToggleClickListener implements android.view.View.OnClickListener {
    public final ImageEditorGraphics graphics;

    public GraphicsToggleClickListener(final ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public void onClick(final View view) {
        final ImageEditorGraphics graphics = this.graphics;
        graphics.panelOpen = true;
        // The values 8 and 0 are View.GONE and View.VISIBLE.
        graphics.mainLayout.setVisibility(8);
        graphics.listLayout.setVisibility(0);
    }
}
