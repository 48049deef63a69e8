// Stand-in for a Google Mobile Ads internal interface (com.google.android.gms.ads.internal.util.zzbj),
// not served here. ProductHelpers names it; no member of it is used.
package com.google.android.gms.ads.internal.util;

/** Stand-in marker interface. */
public interface zzbj {
}
