package app.editor.listeners;

import android.view.View;

import app.overlay.OverlayItem;
import app.overlay.TextOverlay;
import app.ui.ToastHelper;
import ru.quavilio.texty.customviews.GraphicsViewer;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * Clears the selected text overlay; once clearText reports success, the item itself is also
 * deleted.
 */
public final class TextDeleteClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextDeleteClickListener(ImageEditorText textEditor) {
        text = textEditor;
    }

    @Override
    public final void onClick(View view) {
        if (text.listener != null) {
            GraphicsViewer viewer = ((TextEditorHost) text.listener).editor.graphicsViewer;
            OverlayItem selected = viewer.selectedItem;
            boolean cleared;
            if (selected instanceof TextOverlay) {
                // Non-text selections leave cleared false, so no delete is attempted.
                cleared = selected.clearText();
                viewer.invalidate();
                if (viewer.listener != null) {
                    ((GraphicsHost) viewer.listener).onTextItemChanged((TextOverlay) viewer.selectedItem);
                }
            } else {
                cleared = false;
            }
            if (cleared) {
                ImageEditor editor = ((TextEditorHost) text.listener).editor;
                // A toast is shown when there is no selection to delete.
                if (!editor.graphicsViewer.deleteSelected(true)) {
                    ToastHelper.showToast(editor, R.string.please_select_item, 1);
                }
            }
        }
    }
}
