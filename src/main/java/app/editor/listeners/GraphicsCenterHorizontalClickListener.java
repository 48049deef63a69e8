/*
 * Centres the selected graphics item for pro users by calling centerSelected(1); for a non-pro
 * user it calls the host's notifyHostChanged instead. Nothing happens without a host.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorGraphics;
import prefs.Prefs;

public final class GraphicsCenterHorizontalClickListener implements View.OnClickListener {
    public final ImageEditorGraphics graphics;

    public GraphicsCenterHorizontalClickListener(ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public final void onClick(View view) {
        if (graphics.listener != null) {
            // GraphicsCenterVerticalClickListener passes 0 here; that argument is the only
            // difference between the two listeners.
            if (Prefs.instance.isPro()) { ((EditorGraphicsHost) graphics.listener).editor.graphicsViewer.centerSelected(1); } else {
                ((EditorGraphicsHost) graphics.listener).notifyHostChanged();
            }
        }
    }
}
