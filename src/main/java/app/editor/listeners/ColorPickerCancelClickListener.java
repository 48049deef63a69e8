/*
 * Closes the editor's colour picker when its cancel button is clicked, by calling hideColorPicker
 * on the ImageEditor given at construction.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;

public final class ColorPickerCancelClickListener implements View.OnClickListener {
    public final ImageEditor editor;

    public ColorPickerCancelClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        editor.hideColorPicker();
    }
}
