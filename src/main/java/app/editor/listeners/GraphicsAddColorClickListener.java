/*
 * Opens the colour picker for the graphics panel when a host is attached; without a host the click
 * does nothing.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorGraphics;
import app.callbacks.GraphicsHost;

public final class GraphicsAddColorClickListener implements android.view.View.OnClickListener {
    public final ImageEditorGraphics graphics;

    public GraphicsAddColorClickListener(final ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public void onClick(final View view) {
        final GraphicsHost listener = graphics.listener;
        if (listener != null) {
            final EditorGraphicsHost host = (EditorGraphicsHost) listener;
            final ImageEditor editor = host.editor;
            // Set before the picker is shown, so the pick is routed by value 3 rather than by
            // whatever an earlier opening left; DrawAddColorClickListener does the same with 4.
            editor.selectedColor = 3;
            ImageEditor.showColorPicker(editor);
        }
    }
}
