/*
 * Leaves the profile panel for the main panel (0) on a tap, storing the panel number in the
 * presenter before the view shows it.
 */
package o6;

import android.view.View;

import app.ads.AdsController;
import app.callbacks.MainView;
import ru.quavilio.texty.activity.MainActivity;

/** Profile panel close: back to the main panel. */
public final class ProfileCloseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ProfileCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AdsController presenter = activity.mainPresenter;
        MainView view = presenter.view;
        // The tap is ignored while the presenter has no view.
        if (view != null) {
            presenter.panel = 0;
            view.showPanel(0);
        }
    }
}
