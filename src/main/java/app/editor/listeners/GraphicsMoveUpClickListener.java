/*
 * Click handler that checks for a graphics host, then branches on the pro flag. Pro nudges the
 * graphics viewer's selection, a non-pro user only causes notifyHostChanged, and with no host
 * nothing happens.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorGraphics;
import prefs.Prefs;

/**
 * Like the other graphics move listeners, but nudges the selection with argument 2 when unlocked.
 */
public final class GraphicsMoveUpClickListener implements View.OnClickListener {
    public final ImageEditorGraphics graphics;

    public GraphicsMoveUpClickListener(ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public final void onClick(View view) {
        if (graphics.listener != null) {
            if (Prefs.instance.isPro()) { ((EditorGraphicsHost) graphics.listener).editor.graphicsViewer.nudgeSelected(2); } else {
                ((EditorGraphicsHost) graphics.listener).notifyHostChanged();
            }
        }
    }
}
