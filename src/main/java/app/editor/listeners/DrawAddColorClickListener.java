package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorDraw;
import app.callbacks.DrawHost;

/**
 * Opens the color picker for the draw pen, which is selector value 4.
 */
public final class DrawAddColorClickListener implements android.view.View.OnClickListener {
    public final ImageEditorDraw draw;

    public DrawAddColorClickListener(final ImageEditorDraw draw) {
        this.draw = draw;
    }

    @Override
    public void onClick(final View view) {
        final ImageEditorDraw draw = this.draw;
        final DrawHost listener = draw.listener;
        // Without a host there is no editor to open the picker on, so the click is ignored.
        if (listener != null) {
            // Assumes the host is a DrawEditorHost; any other DrawHost throws ClassCastException
            // here.
            final DrawEditorHost host = (DrawEditorHost) listener;
            final ImageEditor editor = host.editor;
            // Set before opening the picker, so the picked color is routed to the pen.
            editor.selectedColor = 4;
            ImageEditor.showColorPicker(editor);
        }
    }
}
