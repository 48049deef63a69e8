/*
 * Adds a text overlay to the editor's graphics viewer or, when updateExisting is set, rewrites the
 * text of the currently selected overlay. The new-overlay path takes the item's id from the
 * viewer's nextPathId counter and makes the item the sole selection. It then pushes the item's
 * settings into the text panel through the viewer's listener. Both paths end with invalidate() so
 * the canvas redraws.
 */
package app.editor.listeners;

import app.overlay.OverlayItem;
import app.overlay.TextOverlay;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import app.callbacks.GraphicsListener;

public final class AddTextRunnable implements Runnable {
    public final ImageEditor editor;
    public final boolean updateExisting;
    public final String text;

    public AddTextRunnable(String text, ImageEditor editor, boolean updateExisting) {
        this.editor = editor;
        this.updateExisting = updateExisting;
        this.text = text;
    }

    @Override
    public final void run() {
        if (updateExisting) {
            ImageEditor editor = this.editor;
            GraphicsViewer viewer = editor.graphicsViewer;
            OverlayItem sel = viewer.selected;
            // A selection that is null or not a TextOverlay leaves the call with no effect.
            if (sel != null && sel instanceof TextOverlay) {
                ((TextOverlay) sel).text = text;
                viewer.invalidate();
            }
        } else {
            ImageEditor b = editor;
            GraphicsViewer viewer = b.graphicsViewer;
            String text = this.text;


            var t = text;
            TextOverlay textOverlay = new TextOverlay(viewer.getContext(),
                    viewer.nextPathId, t, viewer.getMeasuredWidth(),
                    viewer.getMeasuredHeight(), (int) viewer.offsetX, (int) viewer.offsetY);
            // The previous selection hides its handles, so only the new item shows controls.
            OverlayItem overlayItem = viewer.selected;
            if (overlayItem != null) {
                overlayItem.setShowControls(false);
            }
            viewer.items.add(textOverlay);
            overlayItem = textOverlay;
            viewer.selected = overlayItem;

            // selectedId takes the id before the counter advances. For example, nextPathId 4 gives
            // this item id 4 and leaves the counter at 5.
            viewer.selectedId = viewer.nextPathId;
            viewer.nextPathId++;
            viewer.textCount++;
            GraphicsListener listener = viewer.listener;
            if (listener != null) {
                ((ImageEditorListener) listener).updateText(textOverlay);
            }
            viewer.invalidate();
        }
    }
}
