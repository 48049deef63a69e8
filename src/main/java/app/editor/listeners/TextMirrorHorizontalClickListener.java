/*
 * Mirrors the selected text overlay with toggleFlip(1), redraws the viewer, and then records an
 * edit of type 26 through the host. The vertical listener uses 0 and type 25.
 */
package app.editor.listeners;

import android.view.View;

import app.overlay.EditAction;
import app.overlay.OverlayItem;
import app.overlay.TextOverlay;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextMirrorHorizontalClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextMirrorHorizontalClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        ImageEditorText texta = text;
        if (texta.listener != null) {
            ImageEditor editor = ((TextEditorHost) texta.listener).editor;
            GraphicsViewer viewer = editor.graphicsViewer;
            OverlayItem sel = viewer.selected;
            // Only a text overlay is flipped, and any other selection is left untouched.
            if (sel != null && sel instanceof TextOverlay) {
                ((TextOverlay) sel).toggleFlip(1);
                viewer.invalidate();
            }
            // The edit is recorded whether or not anything was flipped. Its value is always
            // Boolean.TRUE, so only the type tells it apart from the vertical mirror.
            EditAction action = new EditAction(26, Boolean.TRUE);
            ((TextEditorHost) texta.listener).applyEdit(action);
        }
    }
}
