/*
 * Stand-in for a Mobile Ads internal that app.billing2.ActionHandler (a merge of library
 * callbacks nothing constructs) names; Google Mobile Ads is not served here: a provider whose
 * target a takes items.
 */
package com.google.android.gms.internal.ads;

public class g61 {
    public Target a;

    public interface Target {
        void D1(lk item);
    }
}
