/*
 * Opens the store's subscription page on a tap, using a view intent built from the bought
 * subscription id saved in preferences and this app's package name.
 */
package o6;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import prefs.Prefs;
import ru.quavilio.texty.activity.MainActivity;

/** Profile panel "manage": opens the store's subscription page for the bought subscription. */
public final class SubManageClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SubManageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Needs Prefs.instance to be set; when no id was saved, the sku part of the query is left
        // empty.
        String sku = Prefs.instance.preferences.getString("PREF_BOUGHT_SKU", "");
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + sku
                + "&package=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
