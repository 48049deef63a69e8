/*
 * Implements FontAdapter.FontListener by keeping a final reference to one ImageEditorText passed
 * at construction.
 */
package app.editor.listeners;

import app.ui.FontAdapter;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextEditorHolder implements FontAdapter.FontListener {
    public final ImageEditorText text;

    public TextEditorHolder(ImageEditorText text) {
        this.text = text;
    }
}
