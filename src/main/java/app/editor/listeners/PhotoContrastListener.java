/*
 * Connects the contrast seek bar to the photo model. Every change updates a percentage label, and
 * user drags store the raw progress as contrast, re-run the filters and redraw. Release adds an
 * EditAction with code 2.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.texty.customviews.PhotoViewer;

public final class PhotoContrastListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorPhoto photo;

    public PhotoContrastListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer arithmetic maps 0..255 to a percentage and truncates: 128 shows 50% and 255
        // shows 100%.
        photo.contrastText.setText(progress * 100 / 255 + "%");
        if (fromUser && photo.listener != null) {
            PhotoViewer photoViewer = ((PhotoEditorHost) photo.listener).editor.photoViewer;
            if (photoViewer.model != null) {
                photoViewer.model.contrast = progress;
                // Filters are re-applied before invalidate so the redraw shows the new contrast.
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
            EditAction action = new EditAction(2, seekBar.getProgress());
            ((PhotoEditorHost) photo.listener).addAction(action);
        }
    }
}
