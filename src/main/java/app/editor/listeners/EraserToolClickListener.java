/*
 * Switches the editor to the eraser tool when its button is clicked, by passing the eraser's tool
 * number to setTool.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;

public final class EraserToolClickListener implements View.OnClickListener {
    public final ImageEditor editor;

    public EraserToolClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        // Tool 4 is the eraser.
        editor.setTool(4);
    }
}
