package app.base;

import android.app.Activity;

import ru.quavilio.texty.activity.MainActivity;

/** The screen a presenter talks to. */
public interface BaseView {
    Activity getActivity();

    /**
     * Narrower than getActivity: the caller gets the MainActivity type directly.
     */
    MainActivity getRunningActivity();

    void showToast(int stringId);
}
