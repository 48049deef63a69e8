/*
 * Maps the stroke width bar to a width of progress / 100 and shows it in the label. It applies the
 * width to the selected text while the user drags and records an edit of type 18 when the drag
 * ends.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorText;
import app.callbacks.TextHost;

public final class TextStrokeWidthSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final ImageEditorText text;

    public TextStrokeWidthSeekListener(final ImageEditorText text) {
        this.text = text;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Float division keeps the fraction, so progress 250 shows as 2.5 and progress 5 as 0.05.
        final float n = progress / 100.0f;
        text.strokeWidthLabel.setText(String.valueOf(n));
        // Changes made in code update only the label and do not touch the text.
        if (fromUser) {
            TextHost listener = text.listener;
            if (listener != null) {
                TextEditorHost host = (TextEditorHost) listener;
                host.editor.graphicsViewer.setTextStrokeWidth(n);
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
            // The edit is stored as a Float holding the scaled width, not the raw progress, so 250
            // is recorded as 2.5.
            EditAction action = new EditAction(18, seekBar.getProgress() / 100f);
            ((TextEditorHost) listener).applyEdit(action);
        }
    }
}
