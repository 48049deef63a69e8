/*
 * Receives selection callbacks from the graphics viewer and copies the chosen item's properties
 * into the editor panels, so the controls show the values of whatever was just selected. Shape
 * properties go to the graphics panel and text properties go to the text panel. Seek bars take
 * integer progress, so fractional values are scaled by 100 and truncated.
 */
package app.editor.listeners;

import android.view.Gravity;
import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorGraphics;
import ru.quavilio.texty.customviews.ImageEditorText;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;
import app.overlay.ShapeTool;
import app.overlay.TextOverlay;
import app.callbacks.GraphicsListener;

public final class ImageEditorListener implements GraphicsListener {
    public final ImageEditor editor;

    public ImageEditorListener(ImageEditor editor) {
        this.editor = editor;
    }

    /**
     * A scale of 1.25 becomes progress 125, and rotation is cut to whole degrees.
     */
    public final void updateGraphics(ShapeTool shape) {
        ImageEditorGraphics g = editor.graphicsEditor;
        g.scaleXSeek.setProgress((int) (shape.scaleX * 100));
        g.scaleYSeek.setProgress((int) (shape.scaleY * 100));
        g.rotateSeek.setProgress((int) shape.rotation);
        g.opacitySeek.setProgress(shape.opacity);
    }

    public final void updateText(TextOverlay text) {
        ImageEditorText editor = this.editor.textEditor;

        // The condition is true only when the radio group disagrees with the overlay, for example
        // when hasBackground is true but the yes button is not checked. When the state already
        // matches, the swatch row is not rebuilt.
        if ((!text.hasBackground || editor.colorGroup.getCheckedRadioButtonId() != R.id.rb_text_color_yes)
                && (text.hasBackground || editor.colorGroup.getCheckedRadioButtonId() != R.id.rb_text_color_no)) {
            // The change listener is detached during the check so the programmatic check is not
            // handled as a user choice, and is restored afterwards.
            editor.colorGroup.setOnCheckedChangeListener(null);
            editor.colorGroup.check(text.hasBackground ? R.id.rb_text_color_yes : R.id.rb_text_color_no);
            editor.colorGroup.setOnCheckedChangeListener(editor.colorTypeListener);
            if (text.hasBackground) {
                editor.bgColorsLayout.setVisibility(View.VISIBLE);
                editor.bgColorsItems.removeAllViews();
                // The swatches are cleared here and refilled by a loader queued on the container's
                // message queue, so the loader runs after this method returns.
                editor.bgColorsItems.post(new TextBackgroundSwatchLoader(editor));
            } else {
                editor.bgColorsLayout.setVisibility(View.GONE);
            }
        }
        if (text.typefaceItem != null) {
            editor.fontAdapter.setSelectedFont(text.typefaceItem);
        }
        editor.sizeSeek.setProgress((int) (text.scale * 100));
        editor.rotateSeek.setProgress((int) text.rotation);
        editor.opacitySeek.setProgress(text.alpha);
        editor.strokeWidthSeek.setProgress((int) (text.strokeWidth * 100));
        editor.shadowSeek.setProgress(text.shadowRadius);
        editor.shadowYSeek.setProgress(text.shadowDy);
        editor.shadowXSeek.setProgress(text.shadowDx);
        editor.glowSeek.setProgress(text.glowRadius);
        editor.lettersSeek.setProgress((int) (text.letterSpacing * 100));
        editor.linesSeek.setProgress(text.lineSpacing);
        // The rotations are offset by 180 so that negative angles map to non-negative progress;
        // for example, rotationX -30 becomes progress 150.
        editor.modifyHSeek.setProgress(text.rotationX + 180);
        editor.modifyVSeek.setProgress(text.rotationY + 180);
        ImageEditorText g = editor;
        // Exactly one alignment button ends up selected when gravity is START, END or CENTER. Any
        // other gravity leaves all three buttons unselected.
        g.alignLeftButton.setSelected(text.gravity == Gravity.START);
        g.alignRightButton.setSelected(text.gravity == Gravity.END);
        g.alignCenterButton.setSelected(text.gravity == Gravity.CENTER);
        editor.italicButton.setSelected(text.italic);
        editor.boldButton.setSelected(text.bold);
        ImageEditorText.fillPreview(editor.colorPreview, text.textColor);
        ImageEditorText.fillPreview(editor.strokeColorPreview, text.strokeColor);
        ImageEditorText.fillPreview(editor.glowColorPreview, text.glowColor);
        editor.upperCaseButton.setSelected(text.allCaps);
    }
}
