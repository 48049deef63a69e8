/*
 * Rebuilds the ads on the main screen, but only while the controller still has a view. The ad
 * container is always emptied. In the free version a new adaptive banner replaces any old one and
 * an interstitial load starts. The banner goes into the view of whichever controller owns
 * AdsManager.closeHandler, and the loaded interstitial is delivered to AdsManager.loadCallback.
 */
package app.ads;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ru.quavilio.texty.activity.MainActivity;

import app.admanager.AdCloseHandler;
import app.admanager.AdsManager;

import prefs.Prefs;

import app.callbacks.MainView;

public final class LoadBannerTask implements Runnable {
    public final AdsController owner;

    @Override
    public void run() {
        MainActivity mainActivity;
        AdsController adsController = owner;
        MainView view = adsController.view;
        if (view != null) {
            view.getAdContainer().removeAllViews();
            if (!Prefs.instance.isPro()) {
                AdsManager handlerManager = AdsManager.instance;
                // An existing handler is kept, so the first controller to run this stays the one
                // notified when interstitials close.
                if (handlerManager.closeHandler == null) {
                    handlerManager.closeHandler = adsController.interstitialCallback;
                }
            }
            mainActivity = adsController.view.getRunningActivity();
            if (!Prefs.instance.isPro()) {
                AdsManager manager = AdsManager.instance;
                BaseAdView oldBanner = manager.adView;
                // The old banner is destroyed and loses its listener, so it stops reporting to the
                // shared bannerListener once replaced.
                if (oldBanner != null) {
                    oldBanner.destroy();
                    manager.adView.removeAllViews();
                    manager.adView.setAdListener(null);
                }
                (manager.adView = new AdView(mainActivity)).setTag("AdBanner");
                manager.adView.setVisibility(View.GONE);
                // Width in dp from full-screen metrics, truncated: 1080 px at density 2.625 gives
                // 411 dp.
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mainActivity,
                        (int) (displayMetrics.widthPixels / displayMetrics.density));
                manager.adView.setAdSize(adSize);
                manager.adView.setAdUnitId("<BANNER_AD_UNIT_ID>");
                manager.adView.setAdListener(manager.bannerListener);
                // -2 is WRAP_CONTENT for both dimensions.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.gravity = Gravity.CENTER;
                manager.adView.setLayoutParams(params);
                AdCloseHandler handler = manager.closeHandler;
                if (handler != null) {
                    AdView bannerView = manager.adView;
                    // Relies on the handler being an InterstitialCallback; the banner is added
                    // only while that owner still has a view.
                    MainView ownerView = ((AdsController.InterstitialCallback) handler).owner().view;
                    if (ownerView != null) {
                        ownerView.getAdContainer().addView(bannerView);
                    }
                }
                manager.adView.loadAd(new AdRequest.Builder().build());
                AdsManager interstitialManager = AdsManager.instance;
                // The previous interstitial is dropped before a new one is requested.
                if (interstitialManager.interstitialAd != null) {
                    interstitialManager.interstitialAd = null;
                }
                InterstitialAd.load(mainActivity, "<INTERSTITIAL_AD_UNIT_ID>",
                        new AdRequest.Builder().build(), interstitialManager.loadCallback);

            }
        }
    }

    public LoadBannerTask(AdsController owner) {
        this.owner = owner;
    }
}
