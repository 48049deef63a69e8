/*
 * Switches the screen into the stored pro state. It hides the pro overlay, updates the profile
 * item with true and empties the ad container. Then it pauses and resets the shared AdsManager,
 * hides the banner and drops the interstitial. Finally it redraws the controls, hides try-pro for
 * pro users and shows the bought SKU read from preferences.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.BaseAdView;

import app.admanager.AdsManager;

import prefs.Prefs;

import app.callbacks.MainView;

import app.ui.NavigationAdapter;

public final class ResetAdsTask implements Runnable {
    public final AdsController owner;

    @Override
    public void run() {
        AdsController adsController = owner;
        MainView view = adsController.view;
        if (view != null) {
            // Uses the controller's stored panel, so the overlay is hidden on the panel currently
            // shown.
            view.setProVisible(adsController.panel, false);
            NavigationAdapter navigationAdapter = adsController.navigationAdapter;
            if (navigationAdapter != null) {
                navigationAdapter.updateProfileItem(view.getActivity(), true);
            }
            view.getAdContainer().removeAllViews();
        }
        if (!Prefs.instance.isPro()) {
            AdsManager bannerManager = AdsManager.instance;
            BaseAdView adView = bannerManager.adView;
            if (adView != null) {
                adView.setAdListener(null);
                bannerManager.adView.pause();
            }
        }
        if (!Prefs.instance.isPro()) {
            AdsManager.instance.reset();
        }
        AdsManager.instance.reset();
        AdsManager manager = AdsManager.instance;
        View bannerView = manager.adView;
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
        // Dropped regardless of pro status, so no interstitial is left to show after the upgrade.
        manager.interstitialAd = null;
        if (!Prefs.instance.isPro()) {
            AdsManager.instance.closeHandler = null;
        }
        if (view != null) {
            view.refreshControls();
            view.setTryProHidden(Prefs.instance.isPro());
            String boughtSku = Prefs.instance.preferences.getString("PREF_BOUGHT_SKU", "");
            view.updateSubscription(boughtSku);
        }
    }

    public ResetAdsTask(AdsController owner) {
        this.owner = owner;
    }
}
