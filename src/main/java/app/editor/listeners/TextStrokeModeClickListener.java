/*
 * Selects colour mode 1 for the text panel on every click. The first click that finds a text
 * overlay selected also sets the stroke width bar to 300 and applies that width, and
 * strokeDefaultApplied keeps this to one time per panel.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditorText;
import app.overlay.TextOverlay;

public final class TextStrokeModeClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextStrokeModeClickListener(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        if (text.listener != null && !text.strokeDefaultApplied) {
            GraphicsViewer graphicsViewer = ((TextEditorHost) text.listener).editor.graphicsViewer;
            boolean hasTextSelected = graphicsViewer.selected != null && (graphicsViewer.selected instanceof TextOverlay);
            if (hasTextSelected) {
                text.strokeDefaultApplied = true;
                // Bar value 300 becomes a width of 300 / 100 = 3.0, the same scaling that
                // TextStrokeWidthSeekListener uses.
                text.strokeWidthSeek.setProgress(300);
                ((TextEditorHost) text.listener).editor.graphicsViewer.setTextStrokeWidth(((float) text.strokeWidthSeek.getProgress()) / 100.0f);
            }
        }
        ImageEditorText.setColorMode(text, 1);
    }
}
