/*
 * Stand-in for a Mobile Ads internal that app.billing2.ActionHandler (a merge of library
 * callbacks nothing constructs) names; Google Mobile Ads is not served here: a function of a
 * database.
 */
package com.google.android.gms.internal.ads;

public interface wi1 {
    Object zza_2(Object database);
}
