/*
 * Handles a click on a graphics move control. With a host attached, pro users get the selected
 * item nudged by the graphics viewer with argument 3, and everyone else triggers notifyHostChanged
 * on the host instead.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditorGraphics;
import prefs.Prefs;

public final class GraphicsMoveDownClickListener implements View.OnClickListener {
    public final ImageEditorGraphics graphics;

    public GraphicsMoveDownClickListener(ImageEditorGraphics graphics) {
        this.graphics = graphics;
    }

    @Override
    public final void onClick(View view) {
        if (graphics.listener != null) {
            if (Prefs.instance.isPro()) { ((EditorGraphicsHost) graphics.listener).editor.graphicsViewer.nudgeSelected(3); } else {
                ((EditorGraphicsHost) graphics.listener).notifyHostChanged();
            }
        }
    }
}
