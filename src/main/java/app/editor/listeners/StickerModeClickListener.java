package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ImageEditor;

public final class StickerModeClickListener implements View.OnClickListener {
    public final ImageEditor editor;

    public StickerModeClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        // Tool 4 is the sticker mode used by this listener.
        editor.setTool(4);
    }
}
