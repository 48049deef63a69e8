package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;

public final class FilterModeClickListener implements View.OnClickListener {
    public final ImageEditor editor;

    public FilterModeClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        // Tool 5 is the filter mode used by this listener. ImageApplier flattens the picture and
        // then switches to it; entering again while in it does nothing, as in setTool.
        if (editor.toolMode != 5) {
            editor.new ImageApplier().start();
        }
    }
}
