/*
 * Sets the text shadow's horizontal offset from a seek bar, live on user drags and as one code 27
 * edit on release.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextShadowXSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorText text;

    public TextShadowXSeekListener(ImageEditorText textEditor) {
        text = textEditor;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Raw progress is passed with no shift, unlike the vertical text offset. Programmatic
        // changes do nothing here, and no label is updated.
        if (fromUser && text.listener != null) {
            ((TextEditorHost) text.listener).editor.graphicsViewer.setTextShadowX(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only the final position is recorded, once per drag.
        if (text.listener != null) {
            EditAction action = new EditAction(27, seekBar.getProgress());
            ((TextEditorHost) text.listener).applyEdit(action);
        }
    }
}
