/*
 * Click listener that starts a purchase of the one-time unlimited product through the pro view;
 * the clicked view itself is ignored.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ProView;

public final class OneTimeSubscribeClickListener implements android.view.View.OnClickListener {
    public final ProView view;

    public OneTimeSubscribeClickListener(final ProView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View view) {
        this.view.purchase("sub_unlimited_one_time");
    }
}
