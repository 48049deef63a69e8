/*
 * Stand-in for Play Core's internal logger (Play Core is not served here): a and e write
 * information, f an error, each formatted with String.format.
 */
package splits;

import android.util.Log;

public final class SplitsLogger {
    private final String tag;

    public SplitsLogger(String tag) {
        this.tag = tag;
    }

    public void a(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void e(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public void f(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
