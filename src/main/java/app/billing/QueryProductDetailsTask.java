/*
 * Requests product details for one parameter set and merges each returned entry into the manager's
 * skuDetails map, keyed by product id. Every outcome goes through the same listener, with an empty
 * list on failure: client not ready, flag not set, or scheduling failed. So the optional follow-up
 * task still runs and the empty-map check still happens. BillingManager chains the subscription
 * query to the in-app query this way.
 */
package app.billing;

import androidx.lifecycle.ProductHelpers;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.g_2;
import com.google.android.gms.internal.play_billing.u_2;

import java.util.ArrayList;
import java.util.Iterator;

import app.billing2.e_2;
import app.billing2.v;
import app.billing2.w_2;

/**
 * Initiates a runnable that queries product details
 */
public final class QueryProductDetailsTask implements Runnable {

  public final QueryProductDetailsParams params;
  public final Runnable onComplete;
  public final BillingManager manager;

  /**
   * Constructs an implementation of the {@link Runnable} which queries the products which are
   * either in-app products or subscriptions
   *
   * @param params     Product Request parameters, which include the product list for either in-app products or subscriptions
   * @param onComplete Execute after the task is complete. Set to null if not needed
   */
  public QueryProductDetailsTask(BillingManager manager, QueryProductDetailsParams params, QueryInAppProductsTask onComplete) {
    this.manager = manager;
    this.params = params;
    this.onComplete = onComplete;
  }

  @Override
  public final void run() {
    com.android.billingclient.api.a_2 billingClient = manager.billingClient;
    if (billingClient == null) return;

    e_2 listener = new e_2() {
      @Override
      public void a(BillingResult billingResult, ArrayList list) {
        // An OK result with no entries adds nothing, and an entry whose id is already present
        // replaces the earlier details.
        if(billingResult.getResponseCode() == BillingResponseCode.OK && !list.isEmpty()) {
          Iterator it = list.iterator();
          while (it.hasNext()) {
            ProductDetails skuDetails = (ProductDetails) it.next();
            manager.skuDetails.put(skuDetails.getProductId(), skuDetails);
          }
        }
        // When a follow-up exists, the empty-map check is left to the query it starts, so only the
        // last query in the chain reports that no products are available.
        if(onComplete != null) {
          onComplete.run();
        } else {
          if(manager.skuDetails.size() == 0) {
            if(manager.listener != null) {
              manager.listener.onNoProductsAvailable();
            }
          }
        }
      }
    };
    BillingResult unsupportedResult;
    // Each failure branch reports its result, then calls the listener directly with that result
    // and an empty list, so callers see one uniform path.
    if (!billingClient.isReady()) {
      unsupportedResult = g_2.l;
      billingClient.f.c(ProductHelpers.buildBillingResult(2, 7, unsupportedResult));
      listener.a(unsupportedResult, new ArrayList());
    } else if (!billingClient.q) {
      u_2.e("BillingClient", "Querying product details is not supported.");
      unsupportedResult = g_2.r;
      billingClient.f.c(ProductHelpers.buildBillingResult(20, 7, unsupportedResult));
      listener.a(unsupportedResult, new ArrayList());
    } else if (billingClient.k(new v(billingClient, params, listener), 30000L, new w_2(billingClient, listener), billingClient.g()) == null) {
      BillingResult result = billingClient.i();
      billingClient.f.c(ProductHelpers.buildBillingResult(25, 7, result));
      listener.a(result, new ArrayList());
    }
  }
}
