package com.google.android.gms.internal.ads;

import app.admanager.AdsManager;

/**
 * The app's check before the editor opens on a picked photo or a new canvas: shows its loaded
 * interstitial, if any.
 */
public final class a0_2 {
    private a0_2() {
    }

    /**
     * True when an interstitial is now shown, so the editor waits for its close
     * (AdsController.InterstitialCallback); false when there is none (or the user is pro).
     */
    public static boolean a() {
        AdsManager manager = AdsManager.instance;
        return manager != null && manager.showInterstitial();
    }
}
