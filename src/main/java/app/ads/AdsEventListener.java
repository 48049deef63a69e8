package app.ads;

import app.billing.PurchaseListener;

import app.base.BaseView;

import prefs.Prefs;
import app.pro.SaveProStateTask;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * On a purchase event, persists pro status, then updates the UI on the UI thread (the UI steps
 * read the stored status, so it is saved before they are handed on).
 */
public final class AdsEventListener implements PurchaseListener {

    public final AdsController controller;

    @Override
    public void onProUnlocked() {
        AdsController adsController = controller;
        if (!Prefs.instance.isPro()) {
            Prefs prefs = Prefs.instance;
            new SaveProStateTask(prefs, true).run();
            BaseView view = adsController.view;
            if (view != null) {
                // The toast is shown only on a transition from non-pro to pro.
                view.getRunningActivity().runOnUiThread(new ProActivatedToast(adsController));
            }
        }
        BaseView currentView = adsController.view;
        if (currentView != null) {
            // The ad reset always runs, even if the user was already pro.
            currentView.getRunningActivity().runOnUiThread(new ResetAdsTask(adsController));
        }
    }

    /** Shows a billing error message, on the UI thread. */
    @Override
    public void onError(final int strRes) {
        final BaseView view = controller.view;
        if (view != null) {
            view.getRunningActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.showToast(strRes);
                }
            });
        }
    }

    /** No product could be described by the store, so nothing can be bought now. */
    @Override
    public void onNoProductsAvailable() {
        onError(R.string.err_no_products);
    }

    public AdsEventListener(AdsController controller) {
        this.controller = controller;
    }
}
