/*
 * Stand-in for the Play Billing library's acknowledge timeout (renamed z_2 in the code): the
 * listener gets SERVICE_TIMEOUT. kind is the library's selector of merged lambdas.
 */
package app.billing2;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.g_2;

public final class z_2 implements Runnable {
    public final a_2 client;
    public final int kind;
    public final z1.b_2 listener;

    public z_2(a_2 client, int kind, z1.b_2 listener) {
        this.client = client;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(g_2.timeout);
    }
}
