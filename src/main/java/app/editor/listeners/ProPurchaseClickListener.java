/*
 * Pro purchase button handler that acts only when a pro host is attached. It reaches the ads
 * controller behind that host and, if the controller has a view, checks the pro status. When pro
 * is already on it shows a toast; otherwise it launches the billing purchase flow for the view's
 * product id.
 */
package app.editor.listeners;

import android.view.View;

import app.ads.AdsController;
import app.ads.AdsController.AdsDialogListener;
import app.billing.BillingManager;
import ru.quavilio.texty.customviews.ProView;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;
import prefs.Prefs;
import app.callbacks.ProHost;

public final class ProPurchaseClickListener implements android.view.View.OnClickListener {
    public final ProView view;

    public ProPurchaseClickListener(final ProView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View view) {
        final ProHost host = this.view.proListener;
        if (host != null) {
            final String productId = this.view.productId;
            // The host is cast to AdsDialogListener to get its controller; any other ProHost type
            // throws ClassCastException.
            final AdsController controller = ((AdsDialogListener) host).controller;
            if (controller.view != null) {
                if (Prefs.instance.isPro()) {
                    controller.view.showToast(R.string.pro_version_already_active);
                }
                else {
                    final BillingManager billingManager = controller.billingManager;
                    // When there is no billing manager, the click does nothing and gives the user
                    // no feedback.
                    if (billingManager != null) {
                        billingManager.launchPurchaseFlow(controller.view.getActivity(), productId);
                    }
                }
            }
        }
    }
}
