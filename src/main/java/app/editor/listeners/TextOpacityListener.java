/*
 * Text opacity seek bar that treats progress as an alpha value from 0 to 255 and shows it as a
 * percentage. User moves apply it live to the graphics viewer. On release it is recorded as an
 * edit action through the text host.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorText;
import app.callbacks.TextHost;

public final class TextOpacityListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final ImageEditorText text;

    public TextOpacityListener(final ImageEditorText text) {
        this.text = text;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Integer math truncates: progress 128 shows 128 * 100 / 255 = 50%, and 255 shows 100%.
        text.opacityLabel.setText((progress * 100 / 255) + "%");
        if (fromUser) {
            TextHost listener = text.listener;
            if (listener != null) {
                TextEditorHost host = (TextEditorHost) listener;
                host.editor.graphicsViewer.setOpacity(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        TextHost listener = text.listener;
        if (listener != null) {
            // Code 14 stores the raw 0 to 255 progress, not the percentage shown in the label.
            EditAction action = new EditAction(14, seekBar.getProgress());
            ((TextEditorHost) listener).applyEdit(action);
        }
    }
}
