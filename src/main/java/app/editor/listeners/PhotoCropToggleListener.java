/*
 * Toggles crop mode in the photo panel. Tapping when the crop tool is selected deselects it and
 * hides the crop button. Otherwise it selects the crop tool and shows the button.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorPhoto;

public final class PhotoCropToggleListener implements View.OnClickListener {
    public final ImageEditorPhoto photo;

    public PhotoCropToggleListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onClick(View view) {
        final ImageEditorPhoto selfEditor = photo;
        if (selfEditor.cropToolButton.isSelected()) {
            // The scale panel and scale button are reset in both states so only one tool looks
            // active.
            selfEditor.scaleView.setVisibility(View.GONE);
            selfEditor.cropButton.setVisibility(View.GONE);
            selfEditor.cropToolButton.setSelected(false);
            selfEditor.scaleButton.setSelected(false);
        } else {
            selfEditor.scaleView.setVisibility(View.GONE);
            // After each tap, cropButton is visible exactly when cropToolButton has just been set
            // selected.
            selfEditor.cropButton.setVisibility(View.VISIBLE);
            selfEditor.cropToolButton.setSelected(true);
            selfEditor.scaleButton.setSelected(false);
        }
    }
}
