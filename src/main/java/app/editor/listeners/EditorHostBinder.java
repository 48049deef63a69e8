/*
 * Implements EraserListener with no methods of its own and only keeps the ImageEditor given to its
 * constructor.
 */
package app.editor.listeners;

import app.callbacks.EraserListener;
import ru.quavilio.texty.customviews.ImageEditor;

public final class EditorHostBinder implements EraserListener {
    public final ImageEditor editor;

    public EditorHostBinder(ImageEditor editor) {
        this.editor = editor;
    }
}
