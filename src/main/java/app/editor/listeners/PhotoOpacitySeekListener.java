/*
 * Drives photo opacity from a seek bar. Drags update the label and the photo model live, and
 * releasing the bar records one edit action with the final value.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.texty.customviews.PhotoViewer;

public final class PhotoOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorPhoto photo;

    public PhotoOpacitySeekListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100; for example 50 gives 0.5, shown in the label and passed to
        // setOpacity.
        float transparency = progress / 100f;
        photo.opacityText.setText(String.valueOf(transparency));
        // Programmatic changes update only the label. With no photo model, nothing is set or
        // redrawn.
        if (fromUser && photo.listener != null) {
            PhotoViewer photoViewer = ((PhotoEditorHost) photo.listener).editor.photoViewer;
            if (photoViewer.model != null) {
                photoViewer.model.setOpacity(transparency);
                photoViewer.invalidate();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The action has code 0 and the progress as a fraction, and it is added once per drag on
        // release, not at each step.
        if (photo.listener != null) {
            EditAction action = new EditAction(0, seekBar.getProgress() / 100f);
            ((PhotoEditorHost) photo.listener).addAction(action);
        }
    }
}
