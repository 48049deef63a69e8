package app.admanager;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import prefs.Prefs;

/**
 * Keeps the banner and the interstitial of non-pro users (LoadBannerTask fills them), shows the
 * interstitial before the editor opens and tells the close handler when it closes; a close that
 * happens while no handler is attached is kept in pendingClose until MainActivity resumes.
 */
public final class AdsManager {
    /**
     * Set outside this class; InterstitialGate reads it and shows nothing while it is null.
     */
    public static AdsManager instance;

    public final Activity activity;
    public AdCloseHandler closeHandler;
    public AdView adView;
    /**
     * Set when an interstitial closes with no handler attached; only reset clears it.
     */
    public boolean pendingClose;
    /**
     * Null until a load succeeds, and null again once the ad is dismissed or reset.
     */
    public InterstitialAd interstitialAd;

    /** The banner is built hidden and shown once it has loaded. */
    public final AdListener bannerListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // A load that arrives after destroy finds adView null and is ignored.
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }
        }
    };

    public final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            // The callback is attached before the ad is stored, so every shown ad reports its
            // dismissal here.
            ad.setFullScreenContentCallback(fullScreenCallback);
            interstitialAd = ad;
        }
    };

    /** An interstitial is shown once; its close goes to the handler or waits for one. */
    public final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // Cleared first, so showInterstitial returns false until the next load.
            interstitialAd = null;
            if (closeHandler != null) {
                closeHandler.onClose();
            } else {
                pendingClose = true;
            }
        }
    };

    public AdsManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the loaded interstitial to a non-pro user. Returns true when it is shown, so that the
     * caller waits for the close handler instead of going on.
     */
    public final boolean showInterstitial() {
        if (Prefs.instance.isPro() || interstitialAd == null) {
            return false;
        }
        interstitialAd.show(activity);
        return true;
    }

    /** Drops what waits to be shown: the loaded interstitial and an undelivered close. */
    public final void reset() {
        interstitialAd = null;
        pendingClose = false;
    }

    /**
     * After destroy, no close is delivered or kept: the handler is dropped and pendingClose is
     * false.
     */
    public final void destroy() {
        reset();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        closeHandler = null;
    }
}
