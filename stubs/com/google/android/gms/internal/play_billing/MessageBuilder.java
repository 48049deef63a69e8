/*
 * Stand-in for the Play Billing library's log message builder (renamed n0_2 in the code): the
 * message's static setters change instance, each after copyOnWrite, and build hands it out.
 */
package com.google.android.gms.internal.play_billing;

public final class MessageBuilder {
    public LiteMessage instance;
    private boolean built;

    MessageBuilder(LiteMessage instance) {
        this.instance = instance;
    }

    /** A message already handed out by build is copied, so that it does not change any more. */
    public void copyOnWrite() {
        if (built) {
            instance = instance.copy();
            built = false;
        }
    }

    public LiteMessage build() {
        built = true;
        return instance;
    }
}
