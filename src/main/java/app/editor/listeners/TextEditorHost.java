/*
 * Text host around an image editor. notifyFinished forwards to the editor's callback, and
 * applyEdit records an edit action on the overlay currently selected in the graphics viewer.
 */
package app.editor.listeners;

import app.ads.AdsController;
import app.overlay.EditAction;
import app.overlay.OverlayItem;
import app.overlay.TextOverlay;
import ru.quavilio.texty.customviews.ImageEditor;
import app.callbacks.EditorCallback;
import app.callbacks.TextHost;

public final class TextEditorHost implements TextHost {
    public final ImageEditor editor;

    public TextEditorHost(final ImageEditor editor) {
        this.editor = editor;
    }

    public void notifyFinished() {
        // Assumes the callback is an AdsController.ImageAdCallback whenever it is non-null; anything
        // else throws ClassCastException.
        final EditorCallback editorListener = this.editor.editorListener;
        if (editorListener != null) {
            ((AdsController.ImageAdCallback) editorListener).onEvent();
        }
    }

    public void applyEdit(final EditAction editAction) {
        final OverlayItem selected = this.editor.graphicsViewer.selected;
        // The edit is dropped when nothing is selected or the selection is not a text overlay, so
        // releasing a text slider then records nothing.
        if (selected != null && selected instanceof TextOverlay) {
            selected.recordChange(editAction);
        }
    }
}
