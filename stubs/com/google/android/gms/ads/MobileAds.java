// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds), which is not served here.
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in: there is no ads SDK to start and no server to reach; only the configuration is kept. */
public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    /** Nothing to start: the stand-in's ads need no network or SDK state. */
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
