// Stand-in for the Google Mobile Ads internal check MainActivity makes before opening the editor with
// a picked photo (com.google.android.gms.internal.ads.a0_2), not served here.
package com.google.android.gms.internal.ads;

import app.admanager.AdsManager;

/** Stand-in: shows the app's loaded interstitial, if any. */
public final class a0_2 {
    /**
     * True when an interstitial is now shown, so the editor waits for its close
     * (AdsController.InterstitialCallback); false when there is none (or the user is pro).
     */
    public static boolean a() {
        AdsManager manager = AdsManager.instance;
        return manager != null && manager.showInterstitial();
    }
}
