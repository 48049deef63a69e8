/*
 * Mirrors the X scale listener for the other axis. The label shows raw progress, user drags
 * rescale the selected ShapeTool live using this bar for Y and the sibling bar for X, and release
 * dispatches a single operation with code 30.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.callbacks.GraphicsHost;
import app.overlay.EditAction;
import app.overlay.OverlayItem;
import app.overlay.ShapeTool;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditorGraphics;

/**
 * Drives the vertical scale of a selected shape from the Y seek bar.
 */
public final class GraphicsScaleYSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorGraphics graphics;

    public GraphicsScaleYSeekListener(ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final ImageEditorGraphics graphics = this.graphics;
        graphics.scaleYText.setText(String.valueOf(progress));
        if (fromUser && graphics.listener != null) {
            // As on the X bar, progress 0 means 1.0, not a collapsed shape, and progress 200 gives
            // 2.0.
            float scaleY = (progress == 0) ? 1.0f : Math.abs((float) progress / 100);
            // The X scale is recomputed from the sibling bar's current progress with the same
            // mapping, since setScale takes both axes at once.
            float scaleX = (graphics.scaleXSeek.getProgress() == 0) ? 1.0f : Math.abs((float) graphics.scaleXSeek.getProgress() / 100);
            EditorGraphicsHost host = (EditorGraphicsHost) graphics.listener;
            GraphicsViewer viewer = host.editor.graphicsViewer;
            OverlayItem selected = viewer.selected;
            if (selected != null && (selected instanceof ShapeTool)) {
                ((ShapeTool) selected).setScale(scaleX, scaleY);
                viewer.invalidate();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        final ImageEditorGraphics graphics = this.graphics;
        // Release dispatches only the Y value, so one operation is sent per drag instead of one
        // per progress step.
        if (graphics.listener != null) {
            float scaleY = (seekBar.getProgress() == 0) ? 1.0f : Math.abs((float) seekBar.getProgress() / 100);
            GraphicsHost host = graphics.listener;
            EditAction action = new EditAction(30, scaleY);
            ((EditorGraphicsHost) host).dispatchOperation(action);
        }
    }
}
