/*
 * Reopens the add-text panel prefilled with the selected overlay's text, or shows a long toast
 * asking for a selection. Nothing happens while no host is attached.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.Toast;

import app.ui.ToastHelper;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.texty.customviews.ImageEditorText;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;
import app.callbacks.TextHost;

public final class TextEditClickListener implements android.view.View.OnClickListener {
    public final ImageEditorText text;

    public TextEditClickListener(final ImageEditorText text) {
        this.text = text;
    }

    @Override
    public void onClick(final View view) {
        final TextHost listener = text.listener;
        if (listener != null) {
            final TextEditorHost host = (TextEditorHost) listener;
            final ImageEditor editor = host.editor;
            // This local shadows the field named text. A null result is treated as having no item
            // to edit.
            final String text = editor.graphicsViewer.getText();
            if (text == null) {
                ToastHelper.showToast(editor, R.string.please_select_item, Toast.LENGTH_LONG);
            }
            else {
                // This is reached only with non-null text. The true flag is passed to
                // showAddTextPanel as it stands.
                ImageEditor.showAddTextPanel(text, editor, true);
            }
        }
    }
}
