/*
 * Stand-in for Play Core's component switcher (Play Core is not served here): lists the app's
 * services, receivers and providers from PackageManager and sets their enabled state.
 */
package splits;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PackageComponentSwitcher {
    public static final SplitsLogger log = new SplitsLogger("PackageComponentSwitcher");

    public final Context context;
    public final PackageManager packageManager;

    public PackageComponentSwitcher(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
    }

    public List<ComponentInfo> getNonActivityComponents() {
        ArrayList<ComponentInfo> components = new ArrayList<>();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_PROVIDERS | PackageManager.MATCH_DISABLED_COMPONENTS);
            if (info.services != null) {
                Collections.addAll(components, info.services);
            }
            if (info.receivers != null) {
                Collections.addAll(components, info.receivers);
            }
            if (info.providers != null) {
                Collections.addAll(components, info.providers);
            }
        } catch (PackageManager.NameNotFoundException e) {
            log.f("Failed to resolve own package: %s", e);
        }
        return components;
    }

    public void setComponentsEnabledSetting(List<ComponentInfo> components, int state) {
        for (ComponentInfo info : components) {
            packageManager.setComponentEnabledSetting(new ComponentName(info.packageName, info.name),
                    state, PackageManager.DONT_KILL_APP);
        }
    }
}
