package app.billing;

import com.android.billingclient.api.BillingResult;

/**
 * Callback handed to the acknowledge request built in AcknowledgePurchaseTask.
 */
public final class AcknowledgeListener implements z1.b_2 {

  // The acknowledgement result is not used.
  @Override
  public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
  }
}
