package app.ads;

import app.billing.PurchaseListener;

import app.base.BaseView;

import app.pro.Prefs;
import app.pro.SaveProStateTask;

/**
 * On a purchase event, persists pro status off the UI thread, then updates the UI on the UI
 * thread.
 */
public final class AdsEventListener implements PurchaseListener {

    public final AdsController controller;

    @Override
    public void onAdEvent() {
        AdsController adsController = controller;
        if (!Prefs.colorPrefs.isPro()) {
            Prefs prefs = Prefs.colorPrefs;
            new Thread(new SaveProStateTask(prefs, true)).start();
            BaseView view = adsController.adsCallback;
            if (view != null) {
                // The toast is shown only on a transition from non-pro to pro.
                view.getRunningActivity().runOnUiThread(new ProActivatedToast(adsController));
            }
        }
        BaseView currentView = adsController.adsCallback;
        if (currentView != null) {
            // The ad reset always runs, even if the user was already pro.
            currentView.getRunningActivity().runOnUiThread(new ResetAdsTask(adsController));
        }
    }
    public AdsEventListener(AdsController controller) {
        this.controller = controller;
    }
}
