package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorText;

/**
 * Seek bar listener for text rotation in degrees (0..360): live changes rotate the selected text,
 * the release records one edit of type 15, as ImageEditorText.rotateBy does.
 */
public final class RotateSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorText text;

    public RotateSeekListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes update the label too, so it never lags behind the bar.
        text.rotateLabel.setText(String.valueOf(progress));
        // Only user drags rotate the text, so setting the bar from code does not rotate it again.
        if (fromUser && text.listener != null) {
            ((TextEditorHost) text.listener).editor.graphicsViewer.setRotate(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Called once per drag, so one undo reverts the whole drag and restores the angle it started
     * from.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (text.listener != null) {
            ((TextEditorHost) text.listener).applyEdit(new EditAction(15, seekBar.getProgress()));
        }
    }
}
