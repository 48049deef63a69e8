package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;

/**
 * Click handler that only hides the color picker container.
 */
public final class ImageEditorConfirmListener implements View.OnClickListener {
    public final ImageEditor editor;

    public ImageEditorConfirmListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        editor.hideColorPicker();
    }
}
