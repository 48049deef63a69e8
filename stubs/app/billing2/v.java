/*
 * Stand-in for the Play Billing library's product details task (renamed v in the code). Where
 * Play would answer from its catalogue, this describes each product asked for from its id and
 * type: a subscription gets one offer whose token names the product, an in-app product a
 * one-time offer.
 */
package app.billing2;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.g_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class v implements Callable<Object> {
    public final a_2 client;
    public final QueryProductDetailsParams params;
    public final e_2 listener;

    public v(a_2 client, QueryProductDetailsParams params, e_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        ArrayList<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            if ("subs".equals(product.getProductType())) {
                details.add(new ProductDetails(product.getProductId(), "subs",
                        Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(
                                "offer:" + product.getProductId())), null));
            } else {
                details.add(new ProductDetails(product.getProductId(), product.getProductType(),
                        null, new ProductDetails.OneTimePurchaseOfferDetails()));
            }
        }
        // Every requested id gets details and OK, even an unknown one. Play leaves out products it
        // does not know.
        listener.a(g_2.a, details);
        return null;
    }
}
