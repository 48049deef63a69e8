/*
 * Routes a click to the editor's graphics viewer. When the graphics panel has a host and Prefs
 * reports pro, the selection is nudged with argument 1; otherwise the host gets notifyHostChanged.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorGraphics;
import prefs.Prefs;

public final class GraphicsMoveRightClickListener implements View.OnClickListener {
    public final ImageEditorGraphics graphics;

    public GraphicsMoveRightClickListener(ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public final void onClick(View v) {
        ImageEditorGraphics g = graphics;
        if (g.listener != null) {
            if (Prefs.instance.isPro()) {
                // The editor is reached only through the host, so the cast to EditorGraphicsHost
                // must hold for any attached listener.
                ImageEditor editor = ((EditorGraphicsHost) g.listener).editor;
                GraphicsViewer viewer = editor.graphicsViewer;
                viewer.nudgeSelected(1);
            } else {
                ((EditorGraphicsHost) g.listener).notifyHostChanged();
            }
        }
    }
}
