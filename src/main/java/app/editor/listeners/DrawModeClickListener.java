/*
 * Switches the editor to tool 3 and rebuilds the draw palette.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;

public final class DrawModeClickListener implements View.OnClickListener {
    public final ImageEditor editor;

    public DrawModeClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        editor.setTool(3);
        // Clearing first keeps repeated clicks from stacking rows, and posting the fill lets the
        // row's width be measured before it is used.
        editor.drawEditor.colorItems.removeAllViews();
        editor.drawEditor.colorItems.post(new ColorPaletteFiller(editor.drawEditor));
    }
}
