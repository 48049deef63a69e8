/*
 * Moves the selected graphics item forward when the button is clicked, reaching the GraphicsViewer
 * through the host's editor; with no host attached the click does nothing.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.Toast;

import app.ui.ToastHelper;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorGraphics;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;
import app.callbacks.GraphicsHost;

public final class GraphicsBringForwardClickListener implements android.view.View.OnClickListener {
    public final ImageEditorGraphics graphics;

    public GraphicsBringForwardClickListener(final ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public void onClick(final View view) {
        final GraphicsHost listener = graphics.listener;
        if (listener != null) {
            final EditorGraphicsHost host = (EditorGraphicsHost) listener;
            final ImageEditor editor = host.editor;
            // The false argument is passed as it stands; a false result shows the
            // please-select-item toast for a long duration.
            if (!editor.graphicsViewer.moveSelectedForward(false)) {
                ToastHelper.showToast(editor, R.string.please_select_item, Toast.LENGTH_LONG);
            }
        }
    }
}
