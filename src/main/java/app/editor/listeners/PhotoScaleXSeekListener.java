/*
 * Every progress change updates the X label. User drags compute both scales, pass them to the
 * photo model's setScale and redraw, and release records only the X scale as an EditAction with
 * code 9. Nothing reaches the model when there is no host or no photo.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.callbacks.PhotoHost;
import app.overlay.EditAction;
import app.overlay.PhotoModel;
import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.texty.customviews.PhotoViewer;

/**
 * Drives the photo model's X scale from this bar, with the Y scale from the other bar.
 */
public final class PhotoScaleXSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorPhoto photo;

    public PhotoScaleXSeekListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final ImageEditorPhoto photo = this.photo;
        final float contrastScale;
        final float brightnessScale;
        photo.scaleXText.setText(String.valueOf(progress));
        if (fromUser && photo.listener != null) {
            // Progress 0 maps to 1.0; other values are the distance from 100 as a fraction, so 150
            // and 50 both give 0.5 and 300 gives 2.0.
            contrastScale = (progress == 0) ? 1.0f : Math.abs(((float) progress - 100) / 100);
            // The Y value comes from the sibling bar's current progress with the same mapping.
            brightnessScale = (photo.scaleYSeek.getProgress() == 0) ? 1.0f : Math.abs((photo.scaleYSeek.getProgress() - 100f) / 100);
            PhotoHost host = photo.listener;
            PhotoViewer viewer = ((PhotoEditorHost) host).editor.photoViewer;
            PhotoModel model = viewer.model;
            if (model != null) {
                // The argument order is the reverse of the Y scale listener, which passes the
                // other bar first.
                model.setScale(contrastScale, brightnessScale);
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
            // Same mapping as the live path, so the recorded value matches the X scale computed
            // during the drag.
            additionalScale = (seekBar.getProgress() == 0) ? 1.0f : Math.abs(((float) seekBar.getProgress() - 100) / 100);
            PhotoHost host = photo.listener;
            EditAction action = new EditAction(9, additionalScale);
            ((PhotoEditorHost) host).addAction(action);
        }
    }
}
