/*
 * Pen opacity seek bar; every change updates the label. On user moves with a host attached, it
 * stores the opacity on the panel and in prefs, then blends it with the pen color. It sends the
 * blended color to the graphics viewer and then refreshes the pen preview.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import ru.quavilio.texty.customviews.ImageEditorDraw;
import colors.ColorMixer;
import prefs.Prefs;
import app.callbacks.DrawHost;

public final class PenOpacityListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final ImageEditorDraw draw;

    public PenOpacityListener(final ImageEditorDraw draw) {
        this.draw = draw;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int opacity, final boolean fromUser) {
        final ImageEditorDraw draw = this.draw;
        draw.opacityLabel.setText(String.valueOf(opacity));
        if (fromUser && draw.listener != null) {
            // Stored on the panel first, because the mix below reads opacity.
            draw.opacity = opacity;
            // The opacity is saved on the calling thread, unlike in the pen size listener, which
            // starts a new thread for its write.
            Prefs.instance.putInt(opacity, "PREF_DRAW_PEN_OPACITY");
            final int mix = ColorMixer.blend(draw.penColor, draw.opacity);
            final DrawHost listener = draw.listener;
            // The host is assumed to be a DrawEditorHost; any other DrawHost type throws
            // ClassCastException.
            final DrawEditorHost host = (DrawEditorHost) listener;
            host.editor.graphicsViewer.setDrawColor(mix);
            draw.updatePenPreview();
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
