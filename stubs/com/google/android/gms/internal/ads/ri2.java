/*
 * Stand-in for a Mobile Ads internal that app.billing2.ActionHandler (a merge of library
 * callbacks nothing constructs) names; Google Mobile Ads is not served here: a response value.
 */
package com.google.android.gms.internal.ads;

public class ri2 {
}
