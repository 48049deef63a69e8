package app.pro;

import prefs.Prefs;

/**
 * Stores the pro flag (Prefs.PREF_PRO), synchronously, so that what runs next reads it.
 */
public final class SaveProStateTask implements Runnable {
    public final Prefs prefs;
    public final boolean pro;

    public SaveProStateTask(Prefs prefs, boolean pro) {
        this.prefs = prefs;
        this.pro = pro;
    }

    @Override
    public void run() {
        // Blocks until written, unlike apply(); the boolean result is ignored.
        prefs.preferences.edit().putBoolean(Prefs.PREF_PRO, pro).commit();
    }
}
