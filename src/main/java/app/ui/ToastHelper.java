/*
 * Shows a string resource as a toast, using whatever view is at hand for its context.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

/** Toasts from a view's context. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showToast(View view, int stringId, int duration) {
        Toast.makeText(view.getContext(), stringId, duration).show();
    }
}
