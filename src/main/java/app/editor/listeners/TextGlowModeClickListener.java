/*
 * Selects colour mode 2 for the text panel on each click. The first click that finds a text
 * overlay selected also sets the glow bar to 50 and applies that radius, and glowDefaultApplied
 * stops this from happening again for the same panel.
 */
package app.editor.listeners;

import android.view.View;

import app.callbacks.TextHost;
import app.overlay.OverlayItem;
import app.overlay.TextOverlay;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextGlowModeClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextGlowModeClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        final ImageEditorText text = this.text;
        if (text.listener != null && !text.glowDefaultApplied) {
            TextHost listener = text.listener;
            GraphicsViewer viewer = ((TextEditorHost) listener).editor.graphicsViewer;
            OverlayItem selected = viewer.selected;
            boolean hasTextOverlay = (selected != null && (selected instanceof TextOverlay)) ? true : false;
            if (hasTextOverlay) {
                text.glowDefaultApplied = true;
                // A programmatic setProgress reaches a seek bar listener with fromUser false, so
                // the radius is pushed to the viewer explicitly below.
                text.glowSeek.setProgress(50);
                TextHost listener2 = text.listener;
                int progress = text.glowSeek.getProgress();
                GraphicsViewer viewer2 = ((TextEditorHost) listener2).editor.graphicsViewer;
                viewer2.setTextGlowRadius(progress);
            }
        }
        // This sits outside the checks above, so the mode switches even with no host or no
        // selection.
        ImageEditorText.setColorMode(text, 2);
    }
}
