package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;

public final class EditorConfirmClickListener implements View.OnClickListener {
    public final ImageEditor editor;

    public EditorConfirmClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        // Confirming uses the same path as going back.
        editor.handleBack();
    }
}
