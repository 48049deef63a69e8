/*
 * Toggles the photo editor's scale panel on each click. The selected state of scaleButton decides
 * whether scaleView is hidden or shown, and the button's selection flips to match. In both
 * branches the crop button stays hidden and the crop tool is deselected.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorPhoto;

public final class PhotoPanelToggleListener implements View.OnClickListener {
    public final ImageEditorPhoto photo;

    public PhotoPanelToggleListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onClick(View view) {
        if (photo.scaleButton.isSelected()) {
            photo.scaleView.setVisibility(View.GONE);
            photo.cropButton.setVisibility(View.GONE);
            photo.cropToolButton.setSelected(false);
            photo.scaleButton.setSelected(false);
        } else {
            photo.scaleView.setVisibility(View.VISIBLE);
            photo.cropButton.setVisibility(View.GONE);
            photo.cropToolButton.setSelected(false);
            photo.scaleButton.setSelected(true);
        }
    }
}
