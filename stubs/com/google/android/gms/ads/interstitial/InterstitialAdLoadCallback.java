// Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback), not served here.
package com.google.android.gms.ads.interstitial;

/** Stand-in: told when an interstitial has loaded. */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
