// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView), not served here.
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in: the banner view (see BaseAdView). */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
