/*
 * The label always shows the raw progress, while only user drags write to the photo model and
 * redraw the viewer; programmatic progress changes leave the model alone.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import app.overlay.PhotoModel;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorPhoto;

/**
 * Mirrors the blur seek bar into the photo model and records one undo action on release.
 */
public final class PhotoBlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorPhoto photo;

    public PhotoBlurSeekListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int seek, boolean isTouch) {
        photo.blurText.setText(String.valueOf(seek));
        if (isTouch) {
            ImageEditorPhoto p = photo;
            if (p.listener != null) {
                // Progress is passed unscaled, so progress 12 sets a blur of 12.0.
                float alpha = seek;
                ImageEditor editor = ((PhotoEditorHost) p.listener).editor;
                PhotoModel model = editor.photoViewer.model;
                // With no photo loaded in the viewer, dragging only updates the label.
                if (model != null) {
                    model.setBlur(alpha);
                    editor.photoViewer.invalidate();
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Release records an EditAction with code 1 through the host, once per drag rather than
        // once per step.
        ImageEditorPhoto p = photo;
        // The final progress is stored as a float, the form setBlur takes.
        if (p.listener != null) {
            ((PhotoEditorHost) p.listener).addAction(new EditAction(1, (float) seekBar.getProgress()));
        }
    }
}
