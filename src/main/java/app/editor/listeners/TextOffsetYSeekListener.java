/*
 * Moves the text vertically from a seek bar, applying the value live while dragging and recording
 * one edit on release.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextOffsetYSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorText text;

    public TextOffsetYSeekListener(ImageEditorText textEditor) {
        text = textEditor;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is shifted down by 180, so progress 0 gives -180 and progress 200 gives 20.
        int yOffset = progress - 180;
        text.modifyVLabel.setText(String.valueOf(yOffset));
        if (fromUser && text.listener != null) {
            ((TextEditorHost) text.listener).editor.graphicsViewer.setModifyTextY(yOffset);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (text.listener != null) {
            // The code 30 edit uses the same 180 shift as the live value, so the record matches
            // the preview.
            EditAction action = new EditAction(30, seekBar.getProgress() - 180);
            ((TextEditorHost) text.listener).applyEdit(action);
        }
    }
}
