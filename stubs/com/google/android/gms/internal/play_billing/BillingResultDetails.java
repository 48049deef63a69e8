/*
 * Stand-in for the Play Billing library's logged result (renamed k3_2 in the code): a plain value
 * holder of a response code, its debug message and the reason of the failure.
 */
package com.google.android.gms.internal.play_billing;

public final class BillingResultDetails extends LiteMessage {
    public int responseCode;
    public String debugMessage;
    public int reason;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new BillingResultDetails());
    }

    public static void setResponseCode(BillingResultDetails details, int responseCode) {
        details.responseCode = responseCode;
    }

    public static void setDebugMessage(BillingResultDetails details, String debugMessage) {
        details.debugMessage = debugMessage;
    }

    public static void setReason(BillingResultDetails details, int reason) {
        details.reason = reason;
    }
}
