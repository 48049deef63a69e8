/*
 * Stand-in for a Mobile Ads internal that app.billing2.ActionHandler (a merge of library
 * callbacks nothing constructs) names; Google Mobile Ads is not served here: c is a state value.
 */
package com.google.android.gms.internal.ads;

public final class k11 {
    public static int c;
}
