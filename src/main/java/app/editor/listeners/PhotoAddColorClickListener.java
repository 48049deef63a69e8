package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorPhoto;

/**
 * Sets the color picker's target to 0, the photo background, and then opens the picker.
 */
public final class PhotoAddColorClickListener implements View.OnClickListener {
    public final ImageEditorPhoto photo;

    public PhotoAddColorClickListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onClick(View view) {
        // With no host the click does nothing.
        if (photo.listener != null) {
            ImageEditor editor = ((PhotoEditorHost) photo.listener).editor;
            // Set first, so selectedColor already holds 0 when showColorPicker runs.
            editor.selectedColor = 0;
            ImageEditor.showColorPicker(editor);
        }
    }
}
