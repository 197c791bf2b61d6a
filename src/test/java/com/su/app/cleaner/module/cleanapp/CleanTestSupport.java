/*
 * Shared helpers for the cleaning tests. They reset process-wide state, fake installed and
 * recently used apps, set usage access, overlay and accessibility, write files of a given size,
 * and run the main looper until background work has finished. The fakes go into Robolectric's
 * shadow package manager, usage stats and app ops services. resetStatics belongs in a test's
 * setup, before any screen is built.
 */
package com.su.app.cleaner.module.cleanapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import org.greenrobot.eventbus.EventBus;
import com.ralrilor.app.cleaner.model.CleanType;
import com.su.app.cleaner.common.utils.AppCleanService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import ad.AdTestSupport;

/** Test data and waiting for the cleaning screens' background work. */
public final class CleanTestSupport {

    /**
     * Not instantiable; every member is static.
     */
    private CleanTestSupport() {
    }

    /** The default EventBus is static; subscribers of earlier tests' screens must not linger. */
    public static void resetStatics() throws Exception {
        // With the private default instance nulled, the next EventBus.getDefault builds a new bus
        // with no subscribers.
        AdTestSupport.setStatic(EventBus.class, "defaultInstance", null);
        CleanFileHelper.cacheList.clear();
        // the memory engine is a process-wide singleton that remembers the last clean
        Class<?> holder = Class.forName("com.su.app.cleaner.module.cleanapp.memory.MemoryCleaner$InstanceHolder");
        java.lang.reflect.Constructor<?> constructor =
                Class.forName("com.su.app.cleaner.module.cleanapp.memory.MemoryCleaner").getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = holder.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
        CleanFileHelper.cacheRecords.clear();
        // CleanHelper's singleton is released as well.
        com.ralrilor.app.cleaner.common.utils.CleanHelper.getInstance().release();
    }

    public static PackageInfo installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        // Gives the app a sourceDir path under /data/app, so code that reads it gets a non-null
        // path.
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /** An installed app that was in the foreground a few minutes ago. */
    public static void runningApp(String pkg, String label) {
        installApp(pkg, label);
        android.app.usage.UsageStatsManager usm = (android.app.usage.UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        android.app.usage.UsageStats stats = new android.app.usage.UsageStats();
        stats.mPackageName = pkg;
        // The stats cover the last ten minutes, with one minute in the foreground and last use
        // now, so the app looks recently run.
        stats.mBeginTimeStamp = System.currentTimeMillis() - 10 * 60 * 1000;
        stats.mEndTimeStamp = System.currentTimeMillis();
        stats.mLastTimeUsed = stats.mEndTimeStamp;
        stats.mTotalTimeInForeground = 60 * 1000;
        shadowOf(usm).addUsageStats(android.app.usage.UsageStatsManager.INTERVAL_BEST, stats);
    }

    public static void grantUsageAccess() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
    }

    /** Sets the app's usage access (an AppOpsManager mode). */
    public static void usageAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Writes exactly size bytes after creating the parent directories, and returns the same file
     * for chaining.
     */
    public static File writeFile(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] data = new byte[size];
            for (int i = 0; i < size; i++) {
                // The filler depends on the byte index and the file name's hash, so same-size
                // files with different names generally differ in content.
                data[i] = (byte) (i * 31 + file.getName().hashCode());
            }
            out.write(data);
        }
        return file;
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds of wall time and fails with an AssertionError rather than
        // hanging.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper is idled before every check so main-thread work runs. The 20 ms sleep
            // between checks gives background threads real time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The result a started screen sends back, as the system hands it to the caller. */
    public static void deliverResult(android.app.Activity activity, int requestCode, int resultCode,
                                     android.content.Intent data) throws Exception {
        // onActivityResult is protected, so it is called by reflection; the looper is then idled
        // so any work it posts runs.
        java.lang.reflect.Method method = android.app.Activity.class.getDeclaredMethod("onActivityResult",
                int.class, int.class, android.content.Intent.class);
        method.setAccessible(true);
        method.invoke(activity, requestCode, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        // Unlike idle, idleFor moves the looper clock forward, so delayed posts within the span
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Usage stats of the last two days for com.example.cleanrule, so the scan sees it used. */
    static void someUsageStats() {
        UsageStatsManager usm = (UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        UsageStats stats = new UsageStats();
        stats.mPackageName = "com.example.cleanrule";
        // Last used two days ago and reported under the daily interval.
        stats.mLastTimeUsed = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        stats.mEndTimeStamp = System.currentTimeMillis();
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, stats);
    }

    /** The junk list's group of the given part, or null. */
    static CleanType type(CleanFilesActivity activity, int part) {
        // Linear search on the type field; returns null when the activity has no group for that
        // part.
        for (CleanType t : activity.getCleanTypes()) {
            if (t.type == part) {
                return t;
            }
        }
        return null;
    }

    /** The junk list's adapter, which its items' check boxes report to. */
    static CleanExpandableAdapter adapter(CleanFilesActivity activity) throws Exception {
        Field field = CleanFilesActivity.class.getDeclaredField("adapter");
        field.setAccessible(true);
        return (CleanExpandableAdapter) field.get(activity);
    }

    /** Turns the app's accessibility service (AppCleanService) on or off in the system settings. */
    public static void accessibility(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, on ? 1 : 0);
        // An enabled service is written as package/canonical class name; an empty string leaves no
        // service enabled.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                on ? app.getPackageName() + "/" + AppCleanService.class.getCanonicalName() : "");
    }

    /** Grants or refuses the overlay permission, and turns the accessibility service on or off. */
    public static void overlayAndAccessibility(boolean on) {
        // Sets both at once, so a single call switches a test onto the window service path.
        ShadowSettings.setCanDrawOverlays(on);
        accessibility(on);
    }
}
