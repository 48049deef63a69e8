/*
 * Horizontal text offset seek bar. Progress minus 180 gives a signed value that is shown in the
 * label and applied live to the graphics viewer on user moves. On release the same value is
 * recorded as an edit action through the text host.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorText;
import app.callbacks.TextHost;

public final class TextPositionXListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final ImageEditorText text;

    public TextPositionXListener(final ImageEditorText text) {
        this.text = text;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // The shift centers the bar at zero: progress 0 gives -180, 180 gives 0, and 300 gives
        // 120.
        final int n = progress - 180;
        text.modifyHLabel.setText(String.valueOf(n));
        if (fromUser) {
            TextHost listener = text.listener;
            if (listener != null) {
                TextEditorHost host = (TextEditorHost) listener;
                host.editor.graphicsViewer.setModifyTextX(n);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        TextHost listener = text.listener;
        if (listener != null) {
            // Code 29 uses the same shift of -180 as the live value, so the recorded offset
            // matches the label.
            EditAction action = new EditAction(29, seekBar.getProgress() - 180);
            ((TextEditorHost) listener).applyEdit(action);
        }
    }
}
