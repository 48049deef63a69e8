/*
 * Mirrors the selected text overlay with toggleFlip(0), redraws the viewer, and then records an
 * edit of type 25 through the host. The horizontal listener uses 1 and type 26.
 */
package app.editor.listeners;

import android.view.View;

import app.overlay.EditAction;
import app.overlay.OverlayItem;
import app.overlay.TextOverlay;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextMirrorVerticalClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextMirrorVerticalClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        ImageEditorText texta = text;
        if (texta.listener != null) {
            ImageEditor editor = ((TextEditorHost) texta.listener).editor;
            GraphicsViewer viewer = editor.graphicsViewer;
            OverlayItem sel = viewer.selected;
            // Any selection that is not a text overlay, or no selection, skips the flip and the
            // redraw.
            if (sel != null && sel instanceof TextOverlay) {
                ((TextOverlay) sel).toggleFlip(0);
                viewer.invalidate();
            }
            // This step is reached whenever a host is attached, flipped or not, and always carries
            // Boolean.TRUE.
            EditAction action = new EditAction(25, Boolean.TRUE);
            ((TextEditorHost) texta.listener).applyEdit(action);
        }
    }
}
