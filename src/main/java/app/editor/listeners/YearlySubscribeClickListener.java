/*
 * Click listener that starts a purchase of the yearly unlimited subscription through the pro view;
 * the clicked view itself is ignored.
 */
package app.editor.listeners;

import android.view.View;

import ru.quavilio.texty.customviews.ProView;

public final class YearlySubscribeClickListener implements android.view.View.OnClickListener {
    public final ProView view;

    public YearlySubscribeClickListener(final ProView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View view) {
        this.view.purchase("sub_unlimited_yearly");
    }
}
