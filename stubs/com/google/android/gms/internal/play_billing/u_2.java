/*
 * Stand-in for the Play Billing library's log helper (u_2 in the code): e writes a warning.
 */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class u_2 {
    public static void e(String tag, String message) {
        Log.w(tag, message);
    }
}
