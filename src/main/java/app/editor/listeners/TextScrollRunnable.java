/*
 * Runnable that holds one text panel so the scroll of its fonts list can be queued and run later.
 */
package app.editor.listeners;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.texty.customviews.ImageEditorText;

/**
 * Smooth-scrolls the font list to the top.
 */
public final class TextScrollRunnable implements Runnable {
    public final ImageEditorText text;

    public TextScrollRunnable(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void run() {
        RecyclerView f = text.fontsRecycler;
        // smoothScrollToPosition starts an animated scroll and returns at once, before the list
        // reaches item 0.
        f.smoothScrollToPosition(0);
    }
}
