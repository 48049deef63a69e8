package app.editor.listeners;

import android.view.View;

/**
 * Click handler that does nothing.
 */
public final class NoOpClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
