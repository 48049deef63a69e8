/*
 * Stand-in for a Mobile Ads internal that app.billing2.ActionHandler (a merge of library
 * callbacks nothing constructs) names; Google Mobile Ads is not served here.
 */
package com.google.android.gms.internal.ads;

public interface vi1 {
    void zza(Object value);

    void zza_4();
}
