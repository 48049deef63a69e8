/*
 * Switches the editor to tool 0 when clicked and then resets its photo editor panel.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;

public final class PhotoToolClickListener implements android.view.View.OnClickListener {
    public final ImageEditor editor;

    public PhotoToolClickListener(final ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(final View view) {
        editor.setTool(0);
        // This runs on every click, even when tool 0 was already active.
        editor.photoEditor.reset();
    }
}
