package com.zenderia.timeapplocker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.android.util.concurrent.PausedExecutorService;

/** Installs apps in Robolectric's package manager and runs the app's AsyncTasks on demand. */
public final class TestApps {

    private static PausedExecutorService executor;

    /** Installs a package labelled label, with a launcher activity when launchable. */
    public static void install(String packageName, String label, boolean launchable) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        if (launchable) {
            ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
            pm.addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(launcher, filter);
        }
    }

    /** Holds AsyncTasks until runTasks; call before the activity is built. */
    public static void pauseTasks() {
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** Runs the held AsyncTasks and what they post to the main looper. */
    public static void runTasks() {
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
