/*
 * Closes the activity's navigation drawer when the view it is set on is tapped; it holds no state
 * of its own.
 */
package o6;

import android.view.View;

import ru.quavilio.texty.activity.MainActivity;

/** Closes the navigation drawer. */
public final class NavCloseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NavCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.drawerLayout.close();
    }
}
