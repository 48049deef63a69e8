package app.editor.listeners;

import app.overlay.EditAction;
import app.overlay.PhotoModel;
import ru.quavilio.texty.customviews.ImageEditor;
import app.callbacks.PhotoHost;

/**
 * Photo host that records edits in the current photo model's history.
 */
public final class PhotoEditorHost implements PhotoHost {
    public final ImageEditor editor;

    public PhotoEditorHost(final ImageEditor editor) {
        this.editor = editor;
    }

    public void addAction(final EditAction editAction) {
        final PhotoModel model = editor.photoViewer.model;
        // Without a photo layer nothing was changed, so there is nothing to record.
        if (model != null) {
            model.history.add(editAction);
        }
    }
}
