package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorPhoto;

/**
 * Clears the editor's selected color to 0 and then opens the color picker.
 */
public final class PhotoResetListener implements View.OnClickListener {
    public final ImageEditorPhoto photo;

    public PhotoResetListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onClick(View view) {
        if (photo.listener != null) {
            ImageEditor editor = ((PhotoEditorHost) photo.listener).editor;
            editor.selectedColor = 0;
            ImageEditor.showColorPicker(editor);
        }
    }
}
