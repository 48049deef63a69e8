/*
 * Raises the selected overlay one step in the stacking order of the host editor's graphics viewer,
 * or asks the user to select an item. Clicks with no host attached are ignored.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.Toast;

import app.ui.ToastHelper;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public final class TextBringForwardClickListener implements View.OnClickListener {
    public final ImageEditorText text;

    public TextBringForwardClickListener(ImageEditorText textEditor) {
        text = textEditor;
    }

    @Override
    public final void onClick(View view) {
        if (text.listener != null) {
            ImageEditor editor = ((TextEditorHost) text.listener).editor;
            // A false return leads to the long please_select_item toast. The argument true is
            // passed as it stands.
            if (!editor.graphicsViewer.moveSelectedForward(true)) {
                ToastHelper.showToast(editor, R.string.please_select_item, Toast.LENGTH_LONG);
            }
        }
    }
}
