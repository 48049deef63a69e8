/*
 * Line spacing seek bar for text. The raw progress is shown in the label and applied live to the
 * graphics viewer on user moves. On release it is recorded as an edit action on the selected text
 * overlay through the text host.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorText;
import app.callbacks.TextHost;

public final class TextLineSpacingListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final ImageEditorText text;

    public TextLineSpacingListener(final ImageEditorText text) {
        this.text = text;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        text.linesLabel.setText(String.valueOf(progress));
        if (fromUser) {
            TextHost listener = text.listener;
            if (listener != null) {
                // The host is assumed to be a TextEditorHost; any other TextHost type throws
                // ClassCastException.
                TextEditorHost host = (TextEditorHost) listener;
                host.editor.graphicsViewer.setTextLineSpacing(progress);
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
            // Code 17 carries the unscaled progress, matching the live value sent above.
            EditAction action = new EditAction(17, seekBar.getProgress());
            ((TextEditorHost) listener).applyEdit(action);
        }
    }
}
