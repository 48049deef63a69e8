/*
 * Stand-in base of the Play Billing library's log messages (protobuf-lite messages there): plain
 * value holders that MessageBuilder copies before changing one it has already built.
 */
package com.google.android.gms.internal.play_billing;

public abstract class LiteMessage implements Cloneable {
    LiteMessage copy() {
        try {
            return (LiteMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
