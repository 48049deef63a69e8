/*
 * Stand-in for Play Core's missing-splits checker (Play Core is not served here). App.onCreate
 * does the check itself and uses this for what it holds: the context, the runtime it exits, the
 * component switcher, the cached answer (flag) and the app's tasks from ActivityManager.
 */
package splits;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class MissingSplitsChecker {
    public static final SplitsLogger log = new SplitsLogger("MissingSplitsManager");

    public final Context context;
    public final Runtime runtime;
    public final PackageComponentSwitcher switcher;
    public final AtomicReference<Boolean> flag;

    public MissingSplitsChecker(Context context, Runtime runtime, PackageComponentSwitcher switcher,
                                AtomicReference<Boolean> flag) {
        this.context = context;
        this.runtime = runtime;
        this.switcher = switcher;
        this.flag = flag;
    }

    public List<ActivityManager.AppTask> getAppTasks() {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getAppTasks();
    }
}
