/*
 * Turns hue seek bar progress into an angle for the label and, on user drags, for the photo model.
 * Release records the angle as an EditAction with code 6.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.texty.customviews.PhotoViewer;

public final class PhotoHueSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorPhoto photo;

    public PhotoHueSeekListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 127 is the centre: 127 gives 0, 255 gives about 90.35 and 0 about -89.65. The
        // label casts to int, truncating toward zero, so those show 90 and -89.
        float angle = (progress - 127) / 255f * 180f;
        photo.hueText.setText(String.valueOf((int) angle));
        // Only user drags touch the model, so setting progress from code does not rewrite
        // the hue.
        if (fromUser && photo.listener != null) {
            PhotoViewer photoViewer = ((PhotoEditorHost) photo.listener).editor.photoViewer;
            if (photoViewer.model != null) {
                photoViewer.model.hue = angle;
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
            // Same formula as the live path, so the recorded angle equals the one the model holds.
            EditAction action = new EditAction(6, (seekBar.getProgress() - 127) / 255f * 180f);
            ((PhotoEditorHost) photo.listener).addAction(action);
        }
    }
}
