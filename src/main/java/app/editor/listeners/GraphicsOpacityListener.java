/*
 * Opacity seek bar for the graphics panel. Each change shows the raw progress in the label, and
 * user drags push it live to the graphics viewer. Releasing the bar sends the final value to the
 * host as an edit action for dispatch.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorGraphics;
import app.callbacks.GraphicsHost;

public final class GraphicsOpacityListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final ImageEditorGraphics graphics;

    public GraphicsOpacityListener(final ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // The label shows the raw progress value, not a percentage as the text opacity bar does.
        graphics.opacityText.setText(String.valueOf(progress));
        if (fromUser) {
            final GraphicsHost listener = graphics.listener;
            if (listener != null) {
                // The cast assumes the host is always an EditorGraphicsHost; any other GraphicsHost
                // throws ClassCastException.
                final EditorGraphicsHost host = (EditorGraphicsHost) listener;
                host.editor.graphicsViewer.setOpacity(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        if (graphics.listener != null) {
            // Code 31 carries the final progress. The live updates above are not recorded, so one
            // drag yields one action.
            EditAction action = new EditAction(31, seekBar.getProgress());
            ((EditorGraphicsHost) graphics.listener).dispatchOperation(action);
        }
    }
}
