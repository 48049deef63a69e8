/*
 * Application start-up that first checks, on devices older than Android 10, whether the package
 * declares required splits that are not installed. The split check runs once per process under a
 * lock on the shared SplitsRequirementCache reference, and the checker's flag then picks one of
 * two paths. When splits are missing, non-activity components are disabled, all tasks are
 * finished, the Play Core missing-splits screen may be started, and the process exits. When splits
 * are present, an earlier disabling is undone. Only after these checks pass are the preference,
 * dialog and effect singletons built and metrics reporting activated.
 */
package ru.quavilio.texty;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.widget.Toast;

import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import splits.SplitsRequirementCache;
import splits.PackageComponentSwitcher;
import splits.MissingSplitsChecker;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

import managers.EffectStore;
import managers.ProDialogManager;
import prefs.Prefs;

/**
 * Process-wide entry point whose onCreate must finish the split checks before any singleton used
 * by the rest of the app is created.
 */
public class App extends Application {

    @Override
    public final void onCreate() {

        super.onCreate();

        // Without resources nothing below can run, so the process ends itself before any setup.
        if (getResources() == null) {
            Process.killProcess(Process.myPid());
            return;
        }

        // On API level 29 and above the whole split check is skipped and setup starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            AtomicReference<Boolean> cache = SplitsRequirementCache.cache;
            // The checker bundles the context, the runtime used to exit, the component switcher
            // and the cache, and the code below reads those fields from it.
            MissingSplitsChecker missingSplitChecker = new MissingSplitsChecker(this, Runtime.getRuntime(), new PackageComponentSwitcher(this, getPackageManager()), cache);
            boolean missingSplits = false;
            synchronized (cache) {
                // The result is computed only once and cached for later calls;
                // true means that required splits are not installed
                Boolean requiresSplits = cache.get();
                if (requiresSplits == null) {
                    PackageManager packageManager = getPackageManager();
                    try {
                        ApplicationInfo ai = packageManager
                                .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

                        // If the package has no meta-data bundle, it is treated as not needing
                        // splits.
                        if (ai != null && ai.metaData != null) {
                            boolean requiresSplitsMetaData = Boolean.TRUE.equals(ai
                                    .metaData
                                    .get("com.android.vending.splits.required"));

                            if (requiresSplitsMetaData) {
                                boolean hasSplitInstalled = false;
                                try {
                                    PackageManager pm = getPackageManager();

                                    PackageInfo pi = pm.getPackageInfo(getPackageName(),
                                            0);
                                    Set<String> splitNames = new HashSet<>();
                                    if (pi != null && pi.splitNames != null) {
                                        Collections.addAll(splitNames, pi.splitNames);
                                    }
                                    // Only names other than a lone empty string count. For
                                    // example, {""} gives false, while a set with two names gives
                                    // true.
                                    hasSplitInstalled = !splitNames.isEmpty() && !(splitNames.size() == 1 && splitNames.contains(""));
                                } catch (PackageManager.NameNotFoundException e) {
                                    MissingSplitsChecker.log.f(
                                            "App '%s' is not found in PackageManager",
                                            missingSplitChecker.context.getPackageName());
                                }

                                // If getPackageInfo throws, hasSplitInstalled stays false, so the
                                // app is then treated as missing its splits.
                                requiresSplits = !hasSplitInstalled;
                            } else {
                                requiresSplits = false;
                            }
                        } else {
                            requiresSplits = false;
                        }
                    } catch (PackageManager.NameNotFoundException occurred) {
                        MissingSplitsChecker.log.f(
                                "App '%s' is not found in the PackageManager",
                                missingSplitChecker.context.getPackageName());
                        // If the app's own package cannot be found, the check fails open and
                        // records that no splits are required.
                        requiresSplits = false;
                    }
                    // The value is written while the lock is held, so threads that reach this
                    // point later skip the lookup.
                    cache.set(requiresSplits);
                }
                // The branch below depends on the checker's flag, not directly on the value
                // computed above.
                missingSplits = missingSplitChecker.flag.get();
            }
            if (missingSplits) {
                // Nothing more to do when the missing splits screen already runs in a task
                boolean missingSplitsActivityRunning = false;
                // Tasks whose info, base intent or component is null are skipped, because they
                // cannot be matched by class name.
                List<ActivityManager.AppTask> appTasks = missingSplitChecker.getAppTasks();
                for (ActivityManager.AppTask appTask : appTasks) {
                    if (appTask.getTaskInfo() == null) {
                        continue;
                    }
                    if (appTask.getTaskInfo().baseIntent == null) {
                        continue;
                    }
                    if (appTask.getTaskInfo().baseIntent.getComponent() == null) {
                        continue;
                    }
                    String className =
                            appTask.getTaskInfo().baseIntent.getComponent().getClassName();
                    if (PlayCoreMissingSplitsActivity.class.getName().equals(className)) {
                        missingSplitsActivityRunning = true;
                        break;
                    }
                }

                // The code from here on ends with runtime.exit, so it runs only when the
                // missing-splits screen is not already in a task.
                if (!missingSplitsActivityRunning) {
                    // The missing splits screen is shown only if some task was started from an activity
                    boolean shouldLaunchActivity = false;
                    for (ActivityManager.AppTask appTask : missingSplitChecker.getAppTasks()) {
                        ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                        if (taskInfo == null) {
                            continue;
                        }
                        if (taskInfo.baseIntent == null) {
                            continue;
                        }
                        if (taskInfo.baseIntent.getComponent() == null) {
                            continue;
                        }

                        ComponentName top = taskInfo.baseIntent.getComponent();
                        String className = top.getClassName();

                        boolean isActivity = false;

                        // The class is loaded to walk its superclasses. If loading fails, the
                        // PackageManager is asked whether the component is a registered activity.
                        Class<?> klass = null;
                        try {
                            klass = Class.forName(className);
                        } catch (ClassNotFoundException e) {
                            MissingSplitsChecker.log.f("ClassNotFoundException when scanning class hierarchy of '%s'", className);

                            try {
                                ActivityInfo activityInfo = missingSplitChecker
                                        .context
                                        .getPackageManager()
                                        .getActivityInfo(
                                                top,
                                                0
                                        );

                                if (activityInfo != null) {
                                    isActivity = true;
                                }
                            } catch (PackageManager.NameNotFoundException ignored) {
                                // Not an activity, ignoring.
                            }
                        }
                        // The walk stops at Activity or when getSuperclass returns null, for
                        // example after Object. The self-check guards against a loop.
                        while (klass != null) {
                            if (klass.equals(Activity.class)) {
                                isActivity = true;
                                break;
                            }
                            Class<?> klassSuperClass = klass.getSuperclass();
                            if (klassSuperClass != klass) {
                                klass = klassSuperClass;
                            } else {
                                klass = null;
                            }
                        }

                        if (isActivity) {
                            shouldLaunchActivity = true;
                            break;
                        }
                    }

                    // Components are disabled before the tasks are finished and the process exits.
                    PackageComponentSwitcher.log.e("Disabling all non-activity components");
                    PackageComponentSwitcher switcher = missingSplitChecker.switcher;
                    switcher.setComponentsEnabledSetting(switcher.getNonActivityComponents(),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED);

                    // Finish all tasks of the application
                    for (ActivityManager.AppTask at : missingSplitChecker.getAppTasks()) {
                        at.finishAndRemoveTask();
                    }

                    if (shouldLaunchActivity) {
                        // The missing-splits activity is enabled explicitly before it is started,
                        // and DONT_KILL_APP keeps this process alive until the exit below.
                        missingSplitChecker.context.getPackageManager().setComponentEnabledSetting(
                                new ComponentName(missingSplitChecker.context, PlayCoreMissingSplitsActivity.class),
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
                        );
                        // NEW_TASK is needed because an application context starts the activity.
                        // The other flags reuse an existing instance and keep it out of recents.
                        Intent intent = new Intent(missingSplitChecker.context, PlayCoreMissingSplitsActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                );
                        missingSplitChecker.context.startActivity(intent);
                    }

                    // The process ends here, so the toast and the setup below are never reached on
                    // this path.
                    missingSplitChecker.runtime.exit(0);
                }
            } else {
                // If any non-activity component is found not disabled, the loop stops at that
                // component.
                PackageComponentSwitcher switcher = missingSplitChecker.switcher;
                boolean allComponentsDisabled = true;
                for (ComponentInfo info : switcher.getNonActivityComponents()) {
                    ComponentName name = new ComponentName(info.packageName, info.name);
                    if (switcher.packageManager.getComponentEnabledSetting(name)
                            != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                        allComponentsDisabled = false;
                        break;
                    }
                }
                if (allComponentsDisabled) {
                    PackageComponentSwitcher.log.a("All non-activity components are disabled");
                    // Splits are present again, so undo an earlier disabling
                    PackageComponentSwitcher.log.e("Resetting enabled state of all non-activity components");
                    // Components go back to their default manifest state rather than being forced
                    // on.
                    switcher.setComponentsEnabledSetting(switcher.getNonActivityComponents(),
                            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);

                    // The process exits after re-enabling, so this launch does not reach the setup
                    // below.
                    missingSplitChecker.runtime.exit(0);
                } else {
                    PackageComponentSwitcher.log.a("Not all non-activity components are disabled");
                }
            }
            // Only reached when splits are missing and the missing-splits screen was already
            // running. The user is told to reinstall, and setup is skipped.
            if (missingSplits) {
                Toast.makeText(this, R.string.error_install_from_play, Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Prefs is kept if it already exists, while ProDialogManager and EffectStore are replaced
        // each time onCreate gets this far.
        if (Prefs.instance == null) {
            Prefs.instance = new Prefs(this);
        }
        ProDialogManager.instance = new ProDialogManager();
        EffectStore.instance = new EffectStore(this);
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        // Activation comes before automatic activity tracking is turned on.
        YandexMetrica.activate(this.getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

    }

}
