/*
 * Click handler that passes 90 to ImageEditorText.rotateBy for its text panel; the left-hand
 * listener passes -90.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextRotateRightListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextRotateRightListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        ImageEditorText.rotateBy(text, 90);
    }
}
