/*
 * Flips the loaded photo with flip(1) and redraws it, then adds an EditAction with code 12 and
 * value TRUE through the host; without a host the click does nothing.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorPhoto;
import ru.quavilio.texty.customviews.PhotoViewer;
import app.overlay.EditAction;
import app.overlay.PhotoModel;

public final class PhotoFlipVerticalListener implements View.OnClickListener {
    public final ImageEditorPhoto photo;

    public PhotoFlipVerticalListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onClick(View view) {
        if (photo.listener != null) {
            // The host must be a PhotoEditorHost, since the viewer is reached through its editor.
            PhotoViewer photoViewer = ((PhotoEditorHost) photo.listener).editor.photoViewer;
            PhotoModel photoModel = photoViewer.model;
            if (photoModel != null) {
                photoModel.flip(1);
                photoViewer.invalidate();
            }
            ((PhotoEditorHost) photo.listener).addAction(new EditAction(12, Boolean.TRUE));
        }
    }
}
