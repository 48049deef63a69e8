/*
 * Handles submitting typed text in the editor. Input that is blank after trimming only shows a
 * toast. Otherwise the text is taken, the input panel and keyboard are closed, the text-editing
 * controls are revealed and the color swatches rebuilt, and AddTextRunnable is queued on the
 * viewer to place the text, with closeAfter passed along.
 */
package app.editor.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.ui.ToastHelper;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public final class TextSubmitListener implements View.OnClickListener {
    public final ImageEditor editor;
    public final boolean closeAfter;

    public TextSubmitListener(ImageEditor editor, boolean closeAfter) {
        this.editor = editor;
        this.closeAfter = closeAfter;
    }

    @Override
    public final void onClick(View view) {
        // Whitespace-only input such as "   " counts as empty, but valid input is kept untrimmed
        // below.
        if (TextUtils.isEmpty(editor.addTextField.getText().toString().trim())) {
            ToastHelper.showToast(editor, R.string.please_enter_text, Toast.LENGTH_LONG);
        } else {
            String text = editor.addTextField.getText().toString();
            // The text is read before the field is cleared, and that copy is what gets placed.
            editor.addTextField.setText("");
            editor.addTextPanel.setVisibility(View.GONE);
            editor.acceptButton.setVisibility(View.GONE);
            editor.saveButton.setVisibility(View.VISIBLE);

            Context context = editor.getContext();
            View target = editor.graphicsViewer;
            // The keyboard is hidden using the viewer's window token, and focus is cleared only
            // when the service is available.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(target.getWindowToken(), 0);
                target.clearFocus();
            }
            editor.textEditor.typeGroup.setVisibility(View.VISIBLE);
            editor.textEditor.settingsLayout.setVisibility(View.VISIBLE);
            editor.textEditor.backgroundButton.setVisibility(View.VISIBLE);
            editor.textEditor.layerButton.setVisibility(View.VISIBLE);
            editor.textEditor.keyboardButton.setVisibility(View.VISIBLE);
            editor.textEditor.undoButton.setVisibility(View.VISIBLE);
            // The row is emptied first because the swatch loader only appends.
            editor.textEditor.colorsItems.removeAllViews();
            // Posting runs the loader later on the view's queue, after this handler returns.
            editor.textEditor.colorsItems.post(new TextColorSwatchLoader(editor.textEditor));
            editor.graphicsViewer.post(new AddTextRunnable(text, editor, closeAfter));
        }
    }
}
