/*
 * Stand-in for the Play Billing library's product details listener (renamed e_2 in the code).
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;

public interface e_2 {
    void a(BillingResult billingResult, ArrayList<ProductDetails> productDetailsList);
}
