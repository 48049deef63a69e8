/*
 * Stand-in for the Play Billing library's failed-call log event (renamed e3_2 in the code): a
 * plain value holder of the result details, the operation and the feature it was about.
 */
package com.google.android.gms.internal.play_billing;

public final class FailureLogEvent extends LiteMessage {
    public BillingResultDetails details;
    public int operation;
    public s3_2 feature;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new FailureLogEvent());
    }

    public static void setDetails(FailureLogEvent event, BillingResultDetails details) {
        event.details = details;
    }

    public static void setOperation(FailureLogEvent event, int operation) {
        event.operation = operation;
    }

    public static void setFeature(FailureLogEvent event, s3_2 feature) {
        event.feature = feature;
    }
}
