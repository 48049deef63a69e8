/*
 * Forwards a click on the editor's back button to handleBack of the ImageEditor given at
 * construction; it keeps no state of its own.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;

public final class EditorBackClickListener implements View.OnClickListener {
    public final ImageEditor editor;

    public EditorBackClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        editor.handleBack();
    }
}
