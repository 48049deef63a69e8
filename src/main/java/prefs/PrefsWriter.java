package prefs;

/**
 * Saves the pen size (PREF_DRAW_PEN_SIZE, a float) off the UI thread; DrawSizeListener runs it.
 */
public final class PrefsWriter implements Runnable {
    public final Prefs prefs;
    public final float size;

    public PrefsWriter(Prefs prefs, float size) {
        this.prefs = prefs;
        this.size = size;
    }

    @Override
    public void run() {
        // apply only queues the disk write, so this thread does not wait for it.
        prefs.preferences.edit().putFloat("PREF_DRAW_PEN_SIZE", size).apply();
    }
}
