/*
 * Stand-in for the Play Billing library's product details timeout (renamed w_2 in the code): the
 * listener gets SERVICE_TIMEOUT and no products.
 */
package app.billing2;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.g_2;

import java.util.ArrayList;

public final class w_2 implements Runnable {
    public final a_2 client;
    public final e_2 listener;

    public w_2(a_2 client, e_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(g_2.timeout, new ArrayList<ProductDetails>());
    }
}
