/*
 * Stand-in for a Mobile Ads internal that app.billing2.ActionHandler (a merge of library
 * callbacks nothing constructs) names; Google Mobile Ads is not served here: two JSON answers.
 */
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public interface e71 {
    JSONObject zza();

    JSONObject zzb();
}
