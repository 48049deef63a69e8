/*
 * Keeps a shape's horizontal scale in step with a seek bar. Each progress change updates the
 * label. Drags by the user also rescale the selected shape live, reading the Y value from the
 * sibling bar so both axes are set together. Releasing the bar dispatches one operation carrying
 * the final X scale.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.callbacks.GraphicsHost;
import app.overlay.EditAction;
import app.overlay.OverlayItem;
import app.overlay.ShapeTool;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditorGraphics;

public final class GraphicsScaleXSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorGraphics graphics;

    public GraphicsScaleXSeekListener(ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final ImageEditorGraphics graphics = this.graphics;
        graphics.scaleXText.setText(String.valueOf(progress));
        if (fromUser && graphics.listener != null) {
            // Progress 0 is treated as scale 1.0 rather than zero; otherwise progress is a
            // percentage, so 150 gives 1.5 and 50 gives 0.5.
            float scaleX = (progress == 0) ? 1.0f : Math.abs((float) progress / 100);
            float scaleY = (graphics.scaleYSeek.getProgress() == 0) ? 1.0f : Math.abs((float) graphics.scaleYSeek.getProgress() / 100);
            EditorGraphicsHost host = (EditorGraphicsHost) graphics.listener;
            GraphicsViewer viewer = host.editor.graphicsViewer;
            OverlayItem selected = viewer.selected;
            // Only ShapeTool selections are scaled; other items and an empty selection leave the
            // drag with no effect beyond the label.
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
        if (graphics.listener != null) {
            float scaleX = (seekBar.getProgress() == 0) ? 1.0f : Math.abs((float) seekBar.getProgress() / 100);
            GraphicsHost host = graphics.listener;
            EditAction action = new EditAction(29, scaleX);
            ((EditorGraphicsHost) host).dispatchOperation(action);
        }
    }
}
