/*
 * Opens the app's store page through StorePageOpener when the rate button on the profile panel is
 * tapped.
 */
package o6;

import android.view.View;

import app.util.StorePageOpener;
import ru.quavilio.texty.activity.MainActivity;

/** Profile panel "rate": opens the app's store page. */
public final class RateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StorePageOpener.open(activity);
    }
}
