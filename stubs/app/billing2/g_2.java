/*
 * Stand-in for the Play Billing library's purchases response listener (renamed app.billing2.g_2
 * in the code).
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface g_2 {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
