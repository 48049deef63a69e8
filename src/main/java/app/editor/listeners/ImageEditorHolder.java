/*
 * Implements EditorHolder by keeping a final reference to one ImageEditor, supplied at
 * construction.
 */
package app.editor.listeners;

import ru.quavilio.texty.customviews.ImageEditor;
import app.callbacks.EditorHolder;

public final class ImageEditorHolder implements EditorHolder {
    public final ImageEditor editor;

    public ImageEditorHolder(ImageEditor editor) {
        this.editor = editor;
    }
}
