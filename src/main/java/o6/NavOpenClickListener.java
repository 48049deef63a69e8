/*
 * Opens the activity's navigation drawer when the view it is set on is tapped; it holds no state
 * of its own.
 */
package o6;

import android.view.View;

import ru.quavilio.texty.activity.MainActivity;

/** Opens the navigation drawer. */
public final class NavOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NavOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.drawerLayout.open();
    }
}
