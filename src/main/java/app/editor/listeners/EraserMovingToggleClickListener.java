/*
 * Flips the eraser's move button and copies the new state into the graphics viewer's moving flag.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorEraser;

public final class EraserMovingToggleClickListener implements View.OnClickListener {
    public final ImageEditorEraser eraser;

    public EraserMovingToggleClickListener(ImageEditorEraser eraserEditor) {
        eraser = eraserEditor;
    }

    @Override
    public final void onClick(View view) {
        eraser.moveButton.setSelected(!eraser.moveButton.isSelected());
        // The flip happens first, so the viewer gets the new state. With no listener, only the
        // button changes.
        if (eraser.listener != null) {
            boolean select = eraser.moveButton.isSelected();
            ((EditorHostBinder) eraser.listener).editor.graphicsViewer.setMoving(select);
        }
    }
}
