/*
 * Reloads owned purchases into the manager. It clears the cached purchase list, then
 * asynchronously queries in-app purchases and, when subscriptions are supported, subscription
 * purchases. Both callbacks pass results to processPurchases, which re-adds non-pending purchases,
 * saves the product id, unlocks pro and acknowledges unacknowledged ones.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import app.billing2.g_2;
import app.billing2.i_2;

public final class RestorePurchasesTask implements Runnable {

  public final BillingManager manager;

  public RestorePurchasesTask(BillingManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    // Returns before clearing when the client is missing or not ready, so the cached list is kept
    // across a lost connection.
    if (manager.billingClient == null || !manager.billingClient.isReady()) return;
    // Clearing first lets the contains check in processPurchases rebuild the list without stale
    // entries, in whatever order the two callbacks arrive.
    manager.purchases.clear();
    com.android.billingclient.api.a_2 queryClient = manager.billingClient;
    i_2 queryParams = new i_2();
    queryParams.a = "inapp";
    String type = queryParams.a;
    g_2 listener = new g_2() {
      @Override
      public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
        // A failed in-app query is only logged, and that type stays missing from the cleared list.
        if(billingResult.getResponseCode() != 0) {
          Log.e("BillingManager", "Problem getting purchases: " + billingResult.getDebugMessage());
        } else {
          manager.processPurchases(purchasesList);
        }
      }
    };
    queryClient.queryPurchasesAsync(type, listener);

    // This check may also send an unsupported-subscription error to the manager's listener.
    if(manager.isSubscriptionSupported()) {
      com.android.billingclient.api.a_2 subsClient = manager.billingClient;
      i_2 subscriptionParams = new i_2();
      subscriptionParams.a = "subs";
      String subscriptionType = subscriptionParams.a;
      g_2 subscriptionListener = new g_2() {
        @Override
        public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
          // A failed subscription query is dropped without logging.
          if(billingResult.getResponseCode() == 0) {
            manager.processPurchases(purchasesList);
          }
        }
      };
      subsClient.queryPurchasesAsync(subscriptionType, subscriptionListener);
    }
  }
}
