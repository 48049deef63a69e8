/*
 * Clears pen strokes for the draw panel's clear button, reaching the GraphicsViewer through the
 * panel's listener, which must be a DrawEditorHost.
 */
package app.editor.listeners;

import android.view.View;

import java.util.Iterator;

import app.overlay.OverlayItem;
import app.overlay.StrokeItem;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditorDraw;

/**
 * Removes every pen stroke from the viewer; texts and shapes stay.
 */
public final class DrawClearClick implements View.OnClickListener {
    public final ImageEditorDraw draw;

    public DrawClearClick(ImageEditorDraw draw) {
        this.draw = draw;
    }

    @Override
    public final void onClick(View view) {
        // With no host attached there is no editor to reach, so the click does nothing.
        if (draw.listener != null) {
            GraphicsViewer viewer = ((DrawEditorHost) draw.listener).editor.graphicsViewer;
            // Removing through the iterator avoids a ConcurrentModificationException, and holding
            // the list's lock keeps other code that locks items from seeing it half-edited.
            synchronized (viewer.items) {
                Iterator<OverlayItem> it = viewer.items.iterator();
                while (it.hasNext()) {
                    if (it.next() instanceof StrokeItem) {
                        it.remove();
                    }
                }
            }
            // Redraws once the lock is released, so the removed strokes disappear from the screen.
            viewer.invalidate();
        }
    }
}
