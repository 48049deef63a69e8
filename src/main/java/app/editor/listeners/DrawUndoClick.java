/*
 * Undoes one pen stroke for the draw panel's undo button, reaching the viewer through the panel's
 * DrawEditorHost listener.
 */
package app.editor.listeners;

import android.view.View;

import app.overlay.StrokeItem;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditorDraw;

/**
 * Removes the newest pen stroke from the viewer; does nothing when there is none.
 */
public final class DrawUndoClick implements View.OnClickListener {
    public final ImageEditorDraw draw;

    public DrawUndoClick(ImageEditorDraw draw) {
        this.draw = draw;
    }

    @Override
    public final void onClick(View view) {
        if (draw.listener != null) {
            GraphicsViewer viewer = ((DrawEditorHost) draw.listener).editor.graphicsViewer;
            synchronized (viewer.items) {
                // Scans from the end for the last StrokeItem, so later texts or shapes don't block
                // it; e.g. [stroke A, text, stroke B] loses B, and then [stroke A, text] loses A.
                for (int i = viewer.items.size() - 1; i >= 0; i--) {
                    if (viewer.items.get(i) instanceof StrokeItem) {
                        viewer.items.remove(i);
                        // Stops after one removal, so each click undoes exactly one stroke.
                        break;
                    }
                }
            }
            viewer.invalidate();
        }
    }
}
