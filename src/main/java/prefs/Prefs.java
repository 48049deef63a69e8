package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * The app's settings: the pro flag, the current colours and the recent colour lists of each tool.
 * One instance per process ({@link #instance}), created in App.onCreate.
 */
public class Prefs {
    public static final String PREF_PRO = "PREF_PRO";
    /** Colours each recent-colour list starts with; at least as many as swatches fit a row. */
    private static final int[] DEFAULT_COLORS = {
            0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7,
            0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722,
            0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF888888, 0xFF00FFFF, 0xFFFF00FF};

    public static Prefs instance;

    public final SharedPreferences preferences;

    public Prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences("texty_prefs", Context.MODE_PRIVATE);
    }

    public boolean isPro() {
        return preferences.getBoolean(PREF_PRO, false);
    }

    /**
     * The default comes first, then the key, the reverse of SharedPreferences.getInt.
     */
    public int getInt(int def, String key) {
        return preferences.getInt(key, def);
    }

    public void putInt(int value, String key) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putInt(key, value).apply();
    }

    /** A colour list stored as comma-separated numbers; the default palette when none is saved. */
    public ArrayList<Integer> getList(String key) {
        ArrayList<Integer> list = new ArrayList<>();
        String saved = preferences.getString(key, null);
        // A missing or empty value gives a new copy of the palette, so callers may change the
        // list.
        if (saved == null || saved.isEmpty()) {
            for (int color : DEFAULT_COLORS) {
                list.add(color);
            }
            return list;
        }
        for (String part : saved.split(",")) {
            // A part that is not a number throws NumberFormatException; putList writes only
            // integers joined by commas.
            list.add(Integer.parseInt(part));
        }
        return list;
    }

    public void putList(String key, ArrayList<Integer> list) {
        // Example: [-1, -16777216] is saved as "-1,-16777216"; an empty list is saved as "" and
        // reads back as the default palette.
        StringBuilder saved = new StringBuilder();
        for (Integer color : list) {
            if (saved.length() > 0) {
                saved.append(',');
            }
            saved.append(color);
        }
        preferences.edit().putString(key, saved.toString()).apply();
    }
}
