/*
 * Stand-in for the Play Billing library's call logger (renamed p_2 in the code): c logs a failed
 * call, d a successful one, to the Android log only.
 */
package app.billing2;

import android.util.Log;

import com.google.android.gms.internal.play_billing.FailureLogEvent;
import com.google.android.gms.internal.play_billing.SuccessLogEvent;

public final class p_2 {
    private static final String TAG = "BillingLogger";

    public void c(FailureLogEvent event) {
        Log.w(TAG, "operation " + event.operation + " failed: " + event.details.responseCode
                + " " + event.details.debugMessage + " (reason " + event.details.reason + ")");
    }

    public void d(SuccessLogEvent event) {
        Log.d(TAG, "operation " + event.code + " succeeded");
    }
}
