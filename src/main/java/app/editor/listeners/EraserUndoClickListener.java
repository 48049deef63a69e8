/*
 * Undoes the newest eraser stroke by moving it from the end of eraseStrokes onto redoStack, where
 * EraserRedoClickListener can take it back; the viewer then redraws.
 */
package app.editor.listeners;

import android.view.View;

import app.overlay.StrokeItem;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditorEraser;

public final class EraserUndoClickListener implements View.OnClickListener {
    public final ImageEditorEraser eraser;

    public EraserUndoClickListener(ImageEditorEraser eraserEditor) {
        eraser = eraserEditor;
    }

    @Override
    public final void onClick(View view) {
        if (eraser.listener != null) {
            GraphicsViewer viewer = ((EditorHostBinder) eraser.listener).editor.graphicsViewer;
            // With no eraser stroke left the click does nothing, so repeated undos stop at an
            // empty list.
            if (viewer.eraseStrokes.size() > 0) {
                viewer.redoStack.add((StrokeItem) viewer.eraseStrokes.remove(viewer.eraseStrokes.size() - 1));
                viewer.invalidate();
            }
        }
    }
}
