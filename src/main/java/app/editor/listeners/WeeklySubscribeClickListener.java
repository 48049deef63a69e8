/*
 * Click listener that starts a purchase of the weekly unlimited subscription through the pro view;
 * the clicked view itself is ignored.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ProView;

public final class WeeklySubscribeClickListener implements android.view.View.OnClickListener {
    public final ProView view;

    public WeeklySubscribeClickListener(final ProView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View view) {
        this.view.purchase("sub_unlimited_weekly");
    }
}
