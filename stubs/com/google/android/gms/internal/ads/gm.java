/*
 * Stand-in for a Mobile Ads internal that app.billing2.ActionHandler (a merge of library
 * callbacks nothing constructs) names; Google Mobile Ads is not served here.
 */
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;

public interface gm {
    void b(MotionEvent event);

    void zzc();
}
