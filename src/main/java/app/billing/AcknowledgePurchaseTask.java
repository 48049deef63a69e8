/*
 * Acknowledges one purchase through the manager's billing client: the purchase token goes into a
 * parameter object, and if the client is ready, the token is non-empty and a client flag allows
 * it, an asynchronous request is scheduled with a listener that ignores its result. If any check
 * fails, an error result is sent through the client's responder and the run ends; the listener is
 * not called.
 */
package app.billing;

import android.text.TextUtils;

import androidx.lifecycle.ProductHelpers;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.g_2;
import com.google.android.gms.internal.play_billing.u_2;

import app.billing2.y_2;
import app.billing2.z_2;

/**
 * Initiates a runnable that acknowledges in-app purchase
 */
public final class AcknowledgePurchaseTask implements Runnable {

  public final Purchase purchase;
  public final BillingManager manager;

  public AcknowledgePurchaseTask(BillingManager manager, Purchase purchase) {
    this.manager = manager;
    this.purchase = purchase;
  }

  @Override
  public final void run() {
    String acknPurchaseToken = purchase.getPurchaseToken();
    // A null token throws at once, while an empty token passes this check and is only logged
    // below.
    if (acknPurchaseToken == null) {
      throw new IllegalArgumentException("Purchase token must be set");
    }
    z1.a_2 params = new z1.a_2();
    params.a = acknPurchaseToken;
    com.android.billingclient.api.a_2 ackClient = manager.billingClient;
    AcknowledgeListener listener = new AcknowledgeListener();
    if (!ackClient.isReady()) {
      ackClient.f.c(ProductHelpers.buildBillingResult(2, 3, g_2.l));
    } else if (TextUtils.isEmpty(params.a)) {
      u_2.e("BillingClient", "Please provide a valid purchase token.");
      ackClient.f.c(ProductHelpers.buildBillingResult(26, 3, g_2.i));
    } else if (!ackClient.l) {
      ackClient.f.c(ProductHelpers.buildBillingResult(27, 3, g_2.b));
    } else if (ackClient.k(new y_2(ackClient, params, listener), 30000L, new z_2(ackClient, 0, listener), ackClient.g()) == null) {
      BillingResult result = ackClient.i();
      ackClient.f.c(ProductHelpers.buildBillingResult(25, 3, result));
    }
  }
}
