package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorGraphics;
import prefs.Prefs;

/**
 * Click handler that asks the graphics viewer to nudge the selected item with argument 0, only
 * for pro users.
 */
public final class GraphicsMoveLeftClickListener implements View.OnClickListener {
    public final ImageEditorGraphics graphics;

    public GraphicsMoveLeftClickListener(ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public final void onClick(View view) {
        // Without a host the click is ignored. With one, the listener must be an
        // EditorGraphicsHost, or the cast throws ClassCastException.
        if (graphics.listener != null) {
            // When locked, the host is notified instead and the selection is left untouched.
            if (Prefs.instance.isPro()) { ((EditorGraphicsHost) graphics.listener).editor.graphicsViewer.nudgeSelected(0); } else {
                ((EditorGraphicsHost) graphics.listener).notifyHostChanged();
            }
        }
    }
}
