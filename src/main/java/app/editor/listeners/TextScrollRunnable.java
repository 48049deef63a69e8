package app.editor.listeners;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.texty.customviews.ImageEditorText;

/**
 * Smooth-scrolls the font list to the top unless the field named v is set.
 */
public final class TextScrollRunnable implements Runnable {
    public final ImageEditorText text;

    public TextScrollRunnable(ImageEditorText text) {
        this.text = text;
    }

    @Override
    public final void run() {
        RecyclerView f = text.fontsRecycler;
        if (!f.v) {
            RecyclerView.LayoutManager lm = f.mLayout;
            if (lm == null) {
                // This matches the error RecyclerView logs when there is no layout manager,
                // instead of throwing.
                Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
            } else {
                lm.v0(f, 0);
            }
        }
    }
}
