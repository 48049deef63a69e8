/*
 * Stand-in for the Play Billing library's successful-call log event (renamed h3_2 in the code): a
 * plain value holder of the operation code and the feature it was about.
 */
package com.google.android.gms.internal.play_billing;

public final class SuccessLogEvent extends LiteMessage {
    public int code;
    public s3_2 feature;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(new SuccessLogEvent());
    }

    public static void setCode(SuccessLogEvent event, int code) {
        event.code = code;
    }

    public static void setFeature(SuccessLogEvent event, s3_2 feature) {
        event.feature = feature;
    }
}
