/*
 * Shows the create panel when the main menu's create button is tapped, keeping the presenter's
 * panel number and the panel on screen in step.
 */
package o6;

import android.view.View;

import app.ads.AdsController;
import app.callbacks.MainView;
import ru.quavilio.texty.activity.MainActivity;

/** Main menu "create": shows the create panel (1) with the size presets. */
public final class CreateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CreateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AdsController presenter = activity.mainPresenter;
        MainView view = presenter.view;
        // With no view attached, the tap does nothing and the panel number stays as it was.
        if (view != null) {
            presenter.panel = 1;
            view.showPanel(1);
        }
    }
}
