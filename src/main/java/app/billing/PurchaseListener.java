package app.billing;

/**
 * What BillingManager reports to the screen: a purchase that unlocks pro, an error message to
 * show, or that no product could be described.
 */
public interface PurchaseListener {
  void onProUnlocked();

  /**
   * strRes is a string resource id for the message shown to the user.
   */
  void onError(int strRes);

  void onNoProductsAvailable();
}
