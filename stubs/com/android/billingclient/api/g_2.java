/*
 * Stand-in for the Play Billing library's table of fixed BillingResults (renamed g_2 in the
 * code). The letters are the ones the code reads; the others are named for what they say.
 */
package com.android.billingclient.api;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class g_2 {
    public static final BillingResult a = result(BillingResponseCode.OK, "");
    public static final BillingResult b = result(BillingResponseCode.BILLING_UNAVAILABLE,
            "Acknowledging purchases is not supported by this client.");
    public static final BillingResult i = result(BillingResponseCode.DEVELOPER_ERROR,
            "Invalid purchase token.");
    public static final BillingResult k = result(BillingResponseCode.OK, "");
    public static final BillingResult l = result(BillingResponseCode.SERVICE_DISCONNECTED,
            "Service connection is disconnected.");
    public static final BillingResult n = result(BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support subscriptions.");
    public static final BillingResult r = result(BillingResponseCode.FEATURE_NOT_SUPPORTED,
            "Client does not support querying product details.");
    public static final BillingResult error = result(BillingResponseCode.ERROR,
            "An internal error occurred.");
    public static final BillingResult timeout = result(BillingResponseCode.SERVICE_TIMEOUT,
            "Timeout communicating with service.");
    public static final BillingResult userCanceled = result(BillingResponseCode.USER_CANCELED,
            "The purchase flow ended without payment.");

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
