/*
 * Redoes an undone eraser stroke: the newest entry of the viewer's redoStack moves back onto
 * eraseStrokes, and the viewer redraws.
 */
package app.editor.listeners;

import android.view.View;

import app.overlay.StrokeItem;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditorEraser;

public final class EraserRedoClickListener implements View.OnClickListener {
    public final ImageEditorEraser eraser;

    public EraserRedoClickListener(ImageEditorEraser eraserEditor) {
        eraser = eraserEditor;
    }

    @Override
    public final void onClick(View view) {
        if (eraser.listener != null) {
            GraphicsViewer viewer = ((EditorHostBinder) eraser.listener).editor.graphicsViewer;
            // An empty redo stack makes the click a no-op; e.g. after one undo the stack holds one
            // stroke, so a second redo finds it empty.
            if (viewer.redoStack.size() > 0) {
                viewer.eraseStrokes.add((StrokeItem) viewer.redoStack.remove(viewer.redoStack.size() - 1));
                viewer.invalidate();
            }
        }
    }
}
