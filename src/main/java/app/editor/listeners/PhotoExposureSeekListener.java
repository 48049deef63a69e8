/*
 * Feeds the exposure seek bar into the photo model, re-running its filters and redrawing on each
 * user drag, and records one EditAction with code 5 when the bar is released.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.texty.customviews.PhotoViewer;

public final class PhotoExposureSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorPhoto photo;

    public PhotoExposureSeekListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows raw progress, not the stored exposure, so progress 25 displays as 25
        // while exposure becomes 2.5.
        photo.exposureText.setText(String.valueOf(progress));
        if (fromUser && photo.listener != null) {
            // Progress is divided by 10 and stored as exposure; for example 25 gives 2.5.
            float gamma = (float) progress / 10f;
            PhotoViewer photoViewer = ((PhotoEditorHost) photo.listener).editor.photoViewer;
            if (photoViewer.model != null) {
                photoViewer.model.exposure = gamma;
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
        if (photo.listener != null) {
            // Release uses the same division by 10 as the live path, so the recorded value matches
            // what the model holds.
            EditAction action = new EditAction(5, (float) seekBar.getProgress() / 10f);
            ((PhotoEditorHost) photo.listener).addAction(action);
        }
    }
}
