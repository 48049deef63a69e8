/*
 * Letter spacing seek bar for text. Progress is divided by 100 into a float spacing that is shown
 * in the label and pushed live to the graphics viewer on user moves. On release it is recorded as
 * an edit action through the text host.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorText;
import app.callbacks.TextHost;

public final class TextLetterSpacingListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final ImageEditorText text;

    public TextLetterSpacingListener(final ImageEditorText text) {
        this.text = text;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // For example, progress 150 gives a spacing of 1.5, which is shown as "1.5" and sent as
        // 1.5f.
        final float n = progress / 100.0f;
        text.lettersLabel.setText(String.valueOf(n));
        if (fromUser) {
            TextHost listener = text.listener;
            if (listener != null) {
                TextEditorHost host = (TextEditorHost) listener;
                host.editor.graphicsViewer.setTextLetterSpacing(n);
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
            // Code 16 gets the same division by 100 as the live value, so the recorded edit
            // matches what was shown.
            EditAction action = new EditAction(16, seekBar.getProgress() / 100f);
            ((TextEditorHost) listener).applyEdit(action);
        }
    }
}
