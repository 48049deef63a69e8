/*
 * Starts the purchase flow for prebuilt parameters on the given activity, using the billing client
 * the manager holds when the task runs, not when it is built.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;

public final class LaunchBillingFlowTask implements Runnable {

  public final BillingManager manager;
  public final Activity activity;
  public final BillingFlowParams params;

  public LaunchBillingFlowTask(BillingManager manager, Activity activity, BillingFlowParams params) {
    this.manager = manager;
    this.activity = activity;
    this.params = params;
  }

  @Override
  public final void run() {
    manager.billingClient.launchBillingFlow(activity, params);
  }
}
