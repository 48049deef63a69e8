/*
 * Sets the text shadow radius from a seek bar, live during drags and as one edit on release. The
 * shadow settings are shown only while the radius is above zero.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

import app.overlay.EditAction;
import ru.quavilio.texty.customviews.ImageEditorText;

public final class TextShadowRadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageEditorText text;

    public TextShadowRadiusSeekListener(ImageEditorText textEditor) {
        text = textEditor;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String str = String.valueOf(progress);
        text.shadowLabel.setText(str);
        // At progress 0 the shadow settings are hidden. This also runs for programmatic changes,
        // so the panel follows the bar when it is reset.
        text.shadowSettings.setVisibility(progress > 0 ? View.VISIBLE : View.GONE);
        if (fromUser && text.listener != null) {
            ((TextEditorHost) text.listener).editor.graphicsViewer.setTextShadowRadius(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (text.listener != null) {
            // Code 20 records the final radius once per drag.
            EditAction action = new EditAction(20, seekBar.getProgress());
            ((TextEditorHost) text.listener).applyEdit(action);
        }
    }
}
