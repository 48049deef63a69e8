/*
 * Links the saturation seek bar to the photo model. The label shows progress, and user drags set
 * saturation, re-run the filters and redraw. Release records an EditAction with code 4 holding the
 * final progress.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.texty.customviews.PhotoViewer;

public final class PhotoSaturationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorPhoto photo;

    public PhotoSaturationSeekListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        photo.saturationText.setText(String.valueOf(progress));
        if (fromUser && photo.listener != null) {
            PhotoViewer photoViewer = ((PhotoEditorHost) photo.listener).editor.photoViewer;
            // With no photo model, drags change only the label.
            if (photoViewer.model != null) {
                // Raw progress is stored as saturation, with no scaling.
                photoViewer.model.saturation = progress;
                // applyFilters runs before invalidate so the redraw picks up the new saturation.
                photoViewer.model.applyFilters();
                photoViewer.invalidate();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Without a host the release is not recorded.
        if (photo.listener != null) {
            EditAction action = new EditAction(4, seekBar.getProgress());
            ((PhotoEditorHost) photo.listener).addAction(action);
        }
    }
}
