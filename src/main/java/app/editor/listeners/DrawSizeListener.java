/*
 * Seek bar listener for pen size. Every progress change updates the size label. A user move also
 * saves the size and applies it to the editor's graphics viewer, but only when the draw panel has
 * a host.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import ru.quavilio.texty.customviews.ImageEditorDraw;
import prefs.Prefs;
import prefs.PrefsWriter;

public final class DrawSizeListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final ImageEditorDraw draw;

    public DrawSizeListener(final ImageEditorDraw draw) {
        this.draw = draw;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        final ImageEditorDraw draw = this.draw;
        draw.penSizeLabel.setText(String.valueOf(progress));
        // Changes made from code (fromUser false) only refresh the label, so setting the bar
        // programmatically touches neither prefs nor the viewer.
        if (fromUser && draw.listener != null) {
            final float size = progress;
            // The prefs write runs on a new thread, so saving the size does not happen on the
            // calling thread.
            new Thread(new PrefsWriter(Prefs.instance, size)).start();
            ((DrawEditorHost) draw.listener).editor.graphicsViewer.setDrawSize(size);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
