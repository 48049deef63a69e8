package app.billing;

/**
 * The products the app sells: two subscriptions and one one-time purchase.
 */
public final class ProductIds {
  public static final String[] subscriptionIds = {"sub_unlimited_weekly", "sub_unlimited_yearly"};
  /**
   * Although named like a subscription, this id is listed as a one-time purchase.
   */
  public static final String[] inAppIds = {"sub_unlimited_one_time"};
}
