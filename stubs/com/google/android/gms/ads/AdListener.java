// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener), not served here.
package com.google.android.gms.ads;

/** Stand-in: told about banner events (the stand-in banner always loads). */
public abstract class AdListener {
    /**
     * The SDK's AdListener also has failure, click, open and close callbacks.
     */
    public void onAdLoaded() {
    }
}
