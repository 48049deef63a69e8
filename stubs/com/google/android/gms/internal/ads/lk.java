/*
 * Stand-in for a Mobile Ads internal that app.billing2.ActionHandler (a merge of library
 * callbacks nothing constructs) names; Google Mobile Ads is not served here: an item handed to
 * g61's target.
 */
package com.google.android.gms.internal.ads;

public class lk {
}
