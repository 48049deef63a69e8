/*
 * Stand-in for com.android.billingclient.api.BillingClient of Google Play Billing, which is not
 * served here. The one implementation is a_2 (the library's client implementation under its
 * renamed name); it answers unpaid.
 */
package com.android.billingclient.api;

import android.app.Activity;

import z1.d;

public abstract class BillingClient {

    /** Response codes with the library's values. */
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public abstract boolean isReady();

    public abstract void startConnection(d listener);

    public abstract void endConnection();

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void queryPurchasesAsync(String productType, app.billing2.g_2 listener);
}
