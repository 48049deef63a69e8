// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest), not served here.
package com.google.android.gms.ads;

/** Stand-in: an ad request; the app sets nothing on it. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
