/*
 * Stand-in for the Play Billing library's client state listener (renamed z1.d in the code).
 */
package z1;

import com.android.billingclient.api.BillingResult;

public interface d {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
