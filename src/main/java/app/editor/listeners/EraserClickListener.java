/*
 * Switches the draw panel to eraser mode. It selects the eraser button and deselects the pen
 * button, then turns on eraser drawing in the editor's graphics viewer if a host is attached.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorDraw;
import app.callbacks.DrawHost;

public final class EraserClickListener implements android.view.View.OnClickListener {
    public final ImageEditorDraw draw;

    public EraserClickListener(final ImageEditorDraw draw) {
        this.draw = draw;
    }

    @Override
    public void onClick(final View view) {
        final ImageEditorDraw draw = this.draw;
        draw.eraserButton.setSelected(true);
        draw.penButton.setSelected(false);
        final DrawHost listener = draw.listener;
        if (listener != null) {
            // The host is assumed to be a DrawEditorHost; any other DrawHost type throws
            // ClassCastException.
            final DrawEditorHost host = (DrawEditorHost) listener;
            host.editor.graphicsViewer.setDrawEraser(true);
        }
    }
}
