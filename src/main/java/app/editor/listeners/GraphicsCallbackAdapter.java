/*
 * Graphics adapter callback that only keeps a reference to the editor's graphics panel and
 * declares no methods of its own.
 */
package app.editor.listeners;

import app.ui.GraphicsAdapter;
import ru.quavilio.texty.customviews.ImageEditorGraphics;

public final class GraphicsCallbackAdapter implements GraphicsAdapter.GraphicsCallback {
    public final ImageEditorGraphics graphics;

    public GraphicsCallbackAdapter(final ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }
}
