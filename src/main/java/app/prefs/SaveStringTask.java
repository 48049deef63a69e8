package app.prefs;

import prefs.Prefs;

/**
 * Stores one string setting, synchronously, so that what runs next reads it.
 */
public final class SaveStringTask implements Runnable {
    public final Prefs prefs;
    public final String key;
    public final String value;

    public SaveStringTask(Prefs prefs, String key, String value) {
        this.prefs = prefs;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // commit() blocks this thread until the write finishes. Its success result is not checked.
        prefs.preferences.edit().putString(key, value).commit();
    }
}
