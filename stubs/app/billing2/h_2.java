/*
 * Stand-in for the Play Billing library's purchases-updated listener (renamed h_2 in the code).
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
