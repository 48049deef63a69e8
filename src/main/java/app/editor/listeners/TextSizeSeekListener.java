/*
 * Connects the text-size seek bar to the selected TextOverlay, using progress / 100 as the scale,
 * so progress 150 gives 1.5. The label follows every change, but the overlay only follows user
 * drags. When the finger lifts, an EditAction with the final scale is sent to the host.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.callbacks.TextHost;
import app.overlay.EditAction;
import app.overlay.OverlayItem;
import app.overlay.TextOverlay;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorText text;

    public TextSizeSeekListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final ImageEditorText text = this.text;
        // The label updates on every change, including setProgress from code, and shows for
        // example "1.5" for progress 150.
        text.sizeLabel.setText(String.valueOf((float) progress / 100));
        // Changes made by code leave the overlay alone, so setting the bar to match a newly
        // selected overlay does not rescale it.
        if (fromUser) {
            TextHost listener = text.listener;
            if (listener != null) {
                TextEditorHost host = (TextEditorHost) listener;
                GraphicsViewer viewer = host.editor.graphicsViewer;
                OverlayItem selected = viewer.selected;
                if (selected != null && (selected instanceof TextOverlay)) {
                    TextOverlay sticker = (TextOverlay) selected;
                    sticker.setScale((float) progress / 100);
                    viewer.invalidate();
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        TextHost listener = text.listener;
        if (listener != null) {
            // Sent on every release while a host is attached, even if no TextOverlay is selected.
            // The value is the released progress / 100 as a float, so 250 gives 2.5.
            EditAction action = new EditAction(13, seekBar.getProgress() / 100.0F);
            ((TextEditorHost) listener).applyEdit(action);
        }
    }
}
