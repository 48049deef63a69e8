/*
 * Stand-in for the Play Billing library's acknowledge-purchase listener (renamed z1.b_2 in the
 * code).
 */
package z1;

import com.android.billingclient.api.BillingResult;

public interface b_2 {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
