/*
 * Stand-in for the Play Billing library's acknowledge task (renamed y_2 in the code): with no
 * Play Store behind it, the purchase token is taken as acknowledged and the listener gets OK.
 */
package app.billing2;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.g_2;

import java.util.concurrent.Callable;

public final class y_2 implements Callable<Object> {
    public final a_2 client;
    public final z1.a_2 params;
    public final z1.b_2 listener;

    public y_2(a_2 client, z1.a_2 params, z1.b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        // OK comes back at once, with no store call, unlike the library.
        listener.onAcknowledgePurchaseResponse(g_2.a);
        return null;
    }
}
