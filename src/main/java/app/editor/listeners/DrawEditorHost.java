/*
 * Draw host wrapping an image editor; the draw listeners cast to it to reach that editor's
 * graphics viewer.
 */
package app.editor.listeners;

import ru.quavilio.texty.customviews.ImageEditor;
import app.callbacks.DrawHost;

public final class DrawEditorHost implements DrawHost {
    public final ImageEditor editor;

    public DrawEditorHost(final ImageEditor editor) {
        this.editor = editor;
    }
}
