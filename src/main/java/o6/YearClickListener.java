/*
 * Starts the purchase of the yearly subscription product when the profile panel's offer is tapped,
 * using the presenter's billing manager.
 */
package o6;

import android.view.View;

import app.billing.BillingManager;
import ru.quavilio.texty.activity.MainActivity;

/** Profile panel offer: buys the yearly subscription. */
public final class YearClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public YearClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BillingManager billingManager = activity.mainPresenter.billingManager;
        // The purchase is skipped while the billing manager is still null.
        if (billingManager != null) {
            billingManager.launchPurchaseFlow(activity, "sub_unlimited_yearly");
        }
    }
}
