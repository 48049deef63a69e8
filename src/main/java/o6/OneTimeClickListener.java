package o6;

import android.view.View;

import app.billing.BillingManager;
import ru.quavilio.texty.activity.MainActivity;

/** Profile panel offer: buys the one-time product (an upgrade from the yearly subscription). */
public final class OneTimeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OneTimeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BillingManager billingManager = activity.mainPresenter.billingManager;
        // While the presenter has no billing manager, the tap does nothing.
        if (billingManager != null) {
            // The product id must match the store's product id exactly.
            billingManager.launchPurchaseFlow(activity, "sub_unlimited_one_time");
        }
    }
}
