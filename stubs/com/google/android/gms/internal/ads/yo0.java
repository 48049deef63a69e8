/*
 * Stand-in for a Mobile Ads internal that app.billing2.ActionHandler (a merge of library
 * callbacks nothing constructs) names; Google Mobile Ads is not served here: a web view whose
 * channel k takes messages.
 */
package com.google.android.gms.internal.ads;

public class yo0 {
    public Channel k;

    public interface Channel {
        void d(String message);
    }
}
