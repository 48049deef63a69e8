/*
 * Drives photo brightness from a seek bar. Every progress change updates the label, user drags
 * also refilter and redraw the photo, and releasing the bar records one edit action.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import app.overlay.PhotoModel;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorPhoto;

public final class PhotoBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorPhoto photo;

    public PhotoBrightnessListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int seek, boolean isTouch) {
        // Progress is offset by 255, so progress 255 means no change and progress 300 shows 45.
        int val = seek - 255;
        photo.brightnessText.setText(String.valueOf(val));
        // Programmatic progress changes only refresh the label and never touch the model.
        if (isTouch) {
            ImageEditorPhoto p = photo;
            if (p.listener != null) {
                ImageEditor editor = ((PhotoEditorHost) p.listener).editor;
                PhotoModel model = editor.photoViewer.model;
                if (model != null) {
                    model.brightness = val;
                    model.applyFilters();
                    editor.photoViewer.invalidate();
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar s) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar s) {
        ImageEditorPhoto p = photo;
        // The recorded value uses the same 255 offset as the live label and the model.
        if (p.listener != null) {
            ((PhotoEditorHost) p.listener).addAction(new EditAction(3, s.getProgress() - 255));
        }
    }
}
