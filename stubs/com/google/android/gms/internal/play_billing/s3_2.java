/*
 * Stand-in for a Play Billing library log message (s3_2 in the code) that names the feature a
 * logged call checked: l makes its builder, n sets the feature number.
 */
package com.google.android.gms.internal.play_billing;

public final class s3_2 extends LiteMessage {
    public int feature;

    public static MessageBuilder l() {
        return new MessageBuilder(new s3_2());
    }

    public static void n(s3_2 message, int feature) {
        message.feature = feature;
    }
}
