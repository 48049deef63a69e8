/*
 * Keeps the glow label in step with the bar and sets the selected text's glow radius during user
 * drags. On release it records one edit of type 19 with the final progress.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorText;
import app.callbacks.TextHost;

public final class TextGlowRadiusSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final ImageEditorText text;

    public TextGlowRadiusSeekListener(final ImageEditorText text) {
        this.text = text;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // The label is updated for every change, including ones made in code.
        text.glowLabel.setText(String.valueOf(progress));
        if (fromUser) {
            TextHost listener = text.listener;
            if (listener != null) {
                TextEditorHost host = (TextEditorHost) listener;
                // Only user drags reach the viewer, so setting the bar in code changes the label
                // but not the text.
                host.editor.graphicsViewer.setTextGlowRadius(progress);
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
            // The int progress is boxed as an Integer, so 50 is stored as 50.
            EditAction action = new EditAction(19, seekBar.getProgress());
            ((TextEditorHost) listener).applyEdit(action);
        }
    }
}
