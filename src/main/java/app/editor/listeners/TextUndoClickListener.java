package app.editor.listeners;

import android.view.View;
import android.widget.Toast;

import app.overlay.OverlayItem;
import app.overlay.TextOverlay;
import app.ui.ToastHelper;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * Undoes the selected text overlay's last edit; once undo reports nothing left to undo, the item
 * itself is deleted.
 */
public final class TextUndoClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextUndoClickListener(ImageEditorText textEditor) {
        text = textEditor;
    }

    @Override
    public final void onClick(View view) {
        if (text.listener != null) {
            GraphicsViewer viewer = ((TextEditorHost) text.listener).editor.graphicsViewer;
            OverlayItem selected = viewer.selected;
            boolean cleared;
            // instanceof is false for null, so a missing selection takes the else branch.
            if (selected instanceof TextOverlay) {
                // True means nothing is left to undo, and the item is then deleted below.
                cleared = selected.undo();
                viewer.invalidate();
                // Reads viewer.selected again after the undo, so the panel shows the item's
                // restored values.
                if (viewer.listener != null) {
                    ((ImageEditorListener) viewer.listener).updateText((TextOverlay) viewer.selected);
                }
            } else {
                // With no text selected deleteSelected below finds nothing, so the user is asked
                // to select one.
                cleared = true;
            }
            // Deletion happens only when undo found nothing left, or when there was no text
            // selection.
            if (cleared) {
                ImageEditor editor = ((TextEditorHost) text.listener).editor;
                // A toast is shown when there is no selection to delete.
                if (!editor.graphicsViewer.deleteSelected(true)) {
                    ToastHelper.showToast(editor, R.string.please_select_item, Toast.LENGTH_LONG);
                }
            }
        }
    }
}
