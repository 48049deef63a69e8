package app.editor.listeners;

import android.view.View;
import android.widget.Toast;

import app.overlay.OverlayItem;
import app.overlay.ShapeTool;
import app.ui.ToastHelper;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorGraphics;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;
import app.callbacks.GraphicsHost;
import app.callbacks.GraphicsListener;

/**
 * Undo button for graphics. A selected shape first gets an undo, and deletion happens only if
 * that undo reports true.
 */
public final class GraphicsShapeUndoClickListener implements android.view.View.OnClickListener {
    public final ImageEditorGraphics graphics;

    public GraphicsShapeUndoClickListener(final ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public void onClick(final View view) {
        final GraphicsHost listener = graphics.listener;
        if (listener != null) {
            final EditorGraphicsHost host = (EditorGraphicsHost) listener;
            final GraphicsViewer graphicsViewer = host.editor.graphicsViewer;
            final OverlayItem selected = graphicsViewer.selected;
            // With no shape selected there is nothing to undo, and deleteSelected below finds
            // nothing either, so the user is asked to select one.
            boolean undo = true;
            // Only a ShapeTool gets an undo. For any other item, undo stays true and the deletion
            // below runs directly.
            if (selected != null && selected instanceof ShapeTool) {
                undo = selected.undo();
                graphicsViewer.invalidate();
                // The editor panel is refreshed from the shape only when the viewer has a
                // listener; the cast requires an ImageEditorListener.
                GraphicsListener listener2 = graphicsViewer.listener;
                if (listener2 != null) {
                    final ImageEditorListener editorListener = (ImageEditorListener) listener2;
                    // Reads the selection again, which is still the shape checked above.
                    final ShapeTool shapeTool = (ShapeTool) graphicsViewer.selected;
                    editorListener.updateGraphics(shapeTool);
                }
            }
            // A shape whose history is empty is deleted.
            if (undo) {
                // The host is read again from graphics.listener rather than reusing host from
                // above.
                final GraphicsHost listener2 = graphics.listener;
                final EditorGraphicsHost host2 = (EditorGraphicsHost) listener2;
                final ImageEditor imageEditor = host2.editor;
                // A false result from deleteSelected(false) shows the long toast asking the user
                // to select an item.
                if (!imageEditor.graphicsViewer.deleteSelected(false)) {
                    ToastHelper.showToast(imageEditor, R.string.please_select_item, Toast.LENGTH_LONG);
                }
            }
        }
    }
}
