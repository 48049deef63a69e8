/*
 * Switches the editor to tool 1 on click. PhotoToolClickListener selects tool 0 and also resets
 * the photo panel.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;

public final class TextToolClickListener implements android.view.View.OnClickListener {
    public final ImageEditor editor;

    public TextToolClickListener(final ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(final View view) {
        editor.setTool(1);
    }
}
