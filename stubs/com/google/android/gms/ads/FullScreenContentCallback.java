// Stand-in for Google Mobile Ads (com.google.android.gms.ads.FullScreenContentCallback), not served here.
package com.google.android.gms.ads;

/** Stand-in: told about a full-screen ad (the interstitial) being closed. */
public abstract class FullScreenContentCallback {
    /**
     * The SDK's callback also reports showing, failing to show, impressions and clicks.
     */
    public void onAdDismissedFullScreenContent() {
    }
}
