package com.su.app.cleaner.common.utils;

import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Process;

import java.lang.reflect.Method;

/**
 * Reaches the hidden PackageManager calls for package sizes and for clearing every app's cache.
 */
public class AppCacheUtils {
    private static final AppCacheUtils INSTANCE = new AppCacheUtils();

    public static AppCacheUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for the package's sizes; the observer is called once with them. Failures are logged and
     * the observer is not called (the callers' stall watchdog covers that).
     */
    public void getPackageSize(PackageManager pm, String packageName, IPackageStatsObserver observer) {
        try {
            Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(pm, packageName, observer);
        } catch (NoSuchMethodException e) {
            try {
                Method method = pm.getClass().getMethod("getPackageSizeInfoAsUser", String.class, int.class,
                        IPackageStatsObserver.class);
                method.invoke(pm, packageName, Process.myUid() / 100000, observer);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the system to free as much storage as it can, which clears the caches of all apps
     * (works up to API 22; later the call needs a system permission).
     */
    public void freeStorageAndNotify(PackageManager pm) {
        try {
            Method method = pm.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
            method.invoke(pm, Long.MAX_VALUE, null);
        } catch (NoSuchMethodException e) {
            try {
                Method method = pm.getClass().getMethod("freeStorageAndNotify", String.class, long.class,
                        IPackageDataObserver.class);
                method.invoke(pm, null, Long.MAX_VALUE, null);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
