package app.ads;

import android.view.View;

import com.google.android.gms.ads.BaseAdView;

import app.admanager.AdsManager;

import app.pro.Prefs;

import app.view.MainView;

import app.ui.NavigationAdapter;

/**
 * Clears ads and refreshes controls after pro status changes; it runs on the UI thread.
 */
public final class ResetAdsTask implements Runnable {
    public final AdsController owner;

    @Override
    public void run() {
        AdsController adsController = owner;
        // This call dereferences adsCallback before the null check further down.
        adsController.adsCallback.setProVisible(adsController.state, false);
        NavigationAdapter navigationAdapter = adsController.adListener;
        if (navigationAdapter != null) {
            navigationAdapter.update(adsController.adsCallback.getActivity(), true);
        }
        MainView view = adsController.adsCallback;
        if (view != null) {
            view.getAdContainer().removeAllViews();
        }
        if (!Prefs.colorPrefs.isPro()) {
            AdsManager bannerManager = AdsManager.instance;
            BaseAdView adView = bannerManager.adView;
            if (adView != null) {
                adView.setAdListener(null);
                bannerManager.adView.pause();
            }
        }
        if (!Prefs.colorPrefs.isPro()) {
            // reset is called again below unconditionally, so it runs twice for non-pro users.
            AdsManager.instance.reset();
        }
        AdsManager.instance.reset();
        AdsManager manager = AdsManager.instance;
        View bannerView = manager.adView;
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
        manager.interstitialAd = null;
        if (!Prefs.colorPrefs.isPro()) {
            AdsManager.instance.closeHandler = null;
        }
        adsController.adsCallback.refreshControls();
        adsController.adsCallback.setTryProHidden(Prefs.colorPrefs.isPro());
        // An empty string means no recorded purchase.
        String boughtSku = Prefs.colorPrefs.prefs.getString("PREF_BOUGHT_SKU", "");
        MainView view2 = adsController.adsCallback;
        if (view2 != null) {
            view2.updateSubscription(boughtSku);
        }
    }

    public ResetAdsTask(AdsController owner) {
        this.owner = owner;
    }
}
