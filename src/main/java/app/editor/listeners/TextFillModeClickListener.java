/*
 * Switches the text panel to colour mode 0 on click. The stroke listener uses mode 1 and the glow
 * listener mode 2.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextFillModeClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextFillModeClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        ImageEditorText.setColorMode(text, 0);
    }
}
