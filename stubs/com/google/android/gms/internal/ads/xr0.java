/*
 * Stand-in for a Mobile Ads internal that app.billing2.ActionHandler (a merge of library
 * callbacks nothing constructs) names; Google Mobile Ads is not served here: an ad holding its
 * web view d.
 */
package com.google.android.gms.internal.ads;

public class xr0 {
    public yo0 d;
}
