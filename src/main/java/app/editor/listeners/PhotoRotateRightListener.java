/*
 * Click handler that passes 90 to ImageEditorPhoto.rotateBy for its photo panel; the left-hand
 * counterpart passes -90.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorPhoto;

public final class PhotoRotateRightListener implements View.OnClickListener {
    public final ImageEditorPhoto photo;

    public PhotoRotateRightListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onClick(View v) {
        ImageEditorPhoto.rotateBy(photo, 90);
    }
}
