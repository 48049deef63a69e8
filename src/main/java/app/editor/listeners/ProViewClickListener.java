/*
 * Hides the pro panel when the pro view is clicked, going through the ads controller held by the
 * view's host.
 */
package app.editor.listeners;

import android.view.View;

import app.ads.AdsController;
import app.ads.AdsController.AdsDialogListener;
import app.callbacks.ProHost;
import ru.quavilio.texty.customviews.ProView;

public final class ProViewClickListener implements View.OnClickListener {
    public final ProView view;

    public ProViewClickListener(ProView själv) {
        view = själv;
    }

    @Override
    public final void onClick(View som) {
        // Does nothing when the view has no host or the controller no view.
        ProHost proHost = view.proListener;
        if (proHost != null) {
            // The host must be an AdsDialogListener for this cast.
            AdsController controller = ((AdsDialogListener) proHost).controller;
            if (controller.view != null) {
                // Passing false with the controller's panel turns the pro display off.
                controller.view.setProVisible(controller.panel, false);
            }
        }
    }
}
