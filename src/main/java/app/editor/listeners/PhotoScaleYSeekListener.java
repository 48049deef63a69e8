/*
 * Turns this seek bar into the photo layer's vertical scale. While the user drags, both bars'
 * progress values are mapped to scale factors and written to the PhotoModel held by the host
 * editor's PhotoViewer, which is then redrawn. On release, one edit of type 10 carrying this bar's
 * factor is handed to the host.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.callbacks.PhotoHost;
import app.overlay.EditAction;
import app.overlay.PhotoModel;
import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.texty.customviews.PhotoViewer;

/**
 * Drives the photo model's Y scale from this seek bar, with the X scale from the other bar.
 */
public final class PhotoScaleYSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorPhoto photo;

    public PhotoScaleYSeekListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final ImageEditorPhoto photo = this.photo;
        final float scaleX;
        final float scaleY;
        photo.scaleYText.setText(String.valueOf(progress));
        if (fromUser && photo.listener != null) {
            // Progress 0 maps to full size. Otherwise the factor is the distance from 100 divided
            // by 100: 40 gives 0.6, 150 gives 0.5 and 100 gives 0.
            scaleX = (progress == 0) ? 1.0f : Math.abs(((float) progress - 100) / 100);
            scaleY = (photo.scaleXSeek.getProgress() == 0) ? 1.0f : Math.abs((photo.scaleXSeek.getProgress() - 100f) / 100);
            PhotoHost host = photo.listener;
            PhotoViewer viewer = ((PhotoEditorHost) host).editor.photoViewer;
            PhotoModel model = viewer.model;
            // With no photo model yet there is nothing to scale, though the label above has
            // already been updated.
            if (model != null) {
                // The arguments are swapped against the local names, so the model's X scale comes
                // from the X bar and its Y scale from this bar.
                model.setScale(scaleY, scaleX);
                viewer.invalidate();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        final ImageEditorPhoto photo = this.photo;
        final float additionalScale;
        if (photo.listener != null) {
            // This uses the same mapping as during the drag, so progress 40 is recorded as 0.6.
            additionalScale = (seekBar.getProgress() == 0) ? 1.0f : Math.abs(((float) seekBar.getProgress() - 100) / 100);
            PhotoHost host = photo.listener;
            EditAction action = new EditAction(10, additionalScale);
            ((PhotoEditorHost) host).addAction(action);
        }
    }
}
