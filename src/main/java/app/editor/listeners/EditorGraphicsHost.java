/*
 * Connects the graphics panel to the ImageEditor. notifyHostChanged forwards to the editor
 * callback, treating it as an AdsController.ImageAdCallback. dispatchOperation passes an
 * EditAction to the selected overlay.
 */
package app.editor.listeners;

import app.ads.AdsController;
import app.callbacks.EditorCallback;
import app.callbacks.GraphicsHost;
import app.overlay.EditAction;
import app.overlay.OverlayItem;
import app.overlay.ShapeTool;
import ru.quavilio.texty.customviews.ImageEditor;

public final class EditorGraphicsHost implements GraphicsHost {
    public final ImageEditor editor;

    public EditorGraphicsHost(ImageEditor editor) {
        this.editor = editor;
    }

    public final void notifyHostChanged() {
        EditorCallback i = editor.editorListener;
        if (i != null) {
            ((AdsController.ImageAdCallback) i).onEvent();
        }
    }

    public final void dispatchOperation(EditAction action) {
        OverlayItem overlayItem = editor.graphicsViewer.selected;
        // A selected text overlay, or no selection at all, silently ignores the action.
        if (overlayItem != null && (overlayItem instanceof ShapeTool)) {
            overlayItem.recordChange(action);
        }
    }
}
