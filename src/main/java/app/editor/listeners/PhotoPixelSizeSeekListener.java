package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import app.overlay.PhotoModel;
import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.texty.customviews.PhotoViewer;
import app.callbacks.PhotoHost;

/**
 * Seek bar listener for the pixel size. Progress 0..max maps to size 1..max+1, so the size never
 * reaches zero.
 */
public final class PhotoPixelSizeSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final ImageEditorPhoto photo;

    public PhotoPixelSizeSeekListener(final ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // The label shows the size, not the raw progress: progress 0 displays "1".
        photo.pixelSizeText.setText(String.valueOf(progress + 1));
        // Changes set from code stop here after the label refresh and leave the model untouched.
        if (!fromUser) {
            return;
        }
        final PhotoHost listener = photo.listener;
        if (listener != null) {
            final PhotoEditorHost host = (PhotoEditorHost) listener;
            // The cast requires the host to be a PhotoEditorHost.
            final PhotoViewer photoViewer = host.editor.photoViewer;
            final PhotoModel model = photoViewer.model;
            // With no photo model loaded, drags only move the label.
            if (model != null) {
                model.pixelSize = progress + 1;
                // The model is re-rendered before the view so the redraw uses the new size.
                model.applyFilters();
                photoViewer.invalidate();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // The recorded value is the size, progress + 1, matching the model and the label, so
        // progress 9 records 10.
        if (photo.listener != null) {
            ((PhotoEditorHost) photo.listener).addAction(new EditAction(7, seekBar.getProgress() + 1));
        }
    }
}
