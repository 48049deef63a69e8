/*
 * Shows the eraser size chosen on a seek bar, and for user drags saves it to preferences and
 * applies it.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import ru.quavilio.texty.customviews.ImageEditorEraser;
import prefs.Prefs;

public final class EraserSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorEraser eraser;

    public EraserSizeSeekListener(ImageEditorEraser eraserEditor) {
        eraser = eraserEditor;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The size is progress plus one, so progress 0 shows size 1.
        eraser.sizeLabel.setText(String.valueOf(progress + 1));
        // A programmatic setProgress only updates the label; only user drags save and apply the
        // size.
        if (fromUser && eraser.listener != null) {
            Prefs.instance.putInt(progress + 1, "PREF_ERASER_PEN_SIZE");
            ((EditorHostBinder) eraser.listener).editor.graphicsViewer.setEraserSize(progress + 1);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
