/*
 * Shows the pro offer on top of the panel the presenter last recorded, so the offer knows which
 * panel it covers; the tap does nothing while there is no view.
 */
package o6;

import android.view.View;

import app.ads.AdsController;
import app.callbacks.MainView;
import ru.quavilio.texty.activity.MainActivity;

/** The try-pro image: shows the pro offer over the current panel. */
public final class TryProClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TryProClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AdsController presenter = activity.mainPresenter;
        MainView view = presenter.view;
        if (view != null) {
            view.setProVisible(presenter.panel, true);
        }
    }
}
