/*
 * Switches the draw panel back to pen mode. It selects the pen button and deselects the eraser,
 * then turns off eraser drawing in the editor's graphics viewer if a host is attached.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorDraw;
import app.callbacks.DrawHost;

public final class PenClickListener implements android.view.View.OnClickListener {
    public final ImageEditorDraw draw;

    public PenClickListener(final ImageEditorDraw draw) {
        this.draw = draw;
    }

    @Override
    public void onClick(final View view) {
        final ImageEditorDraw draw = this.draw;
        draw.eraserButton.setSelected(false);
        draw.penButton.setSelected(true);
        final DrawHost listener = draw.listener;
        if (listener != null) {
            // This uses the same DrawEditorHost cast as the eraser listener, so a different
            // DrawHost type throws ClassCastException.
            final DrawEditorHost host = (DrawEditorHost) listener;
            host.editor.graphicsViewer.setDrawEraser(false);
        }
    }
}
