/*
 * Gets one package's code, data and cache sizes, and asks the system to free storage. On Android 8
 * and later the sizes come from the public StorageStatsManager; before that they come from
 * PackageManager methods found by reflection. Both public methods hold no state and are reached
 * through the single INSTANCE, so they may be called in any order. Results reach the caller only
 * through the IPackageStatsObserver it passes in.
 */
package com.su.app.cleaner.common.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Process;
import android.os.RemoteException;
import android.os.storage.StorageManager;

import com.su.app.cleaner.SuApplication;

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
     * Asks for the package's sizes; the observer is called once with them. From API 26 they come
     * from StorageStatsManager (other apps' sizes need usage access; without it the observer gets
     * zeros and succeeded=false). Below, the hidden getPackageSizeInfo answers; failures there are
     * logged and the observer is not called (the callers' stall watchdog covers that).
     */
    public void getPackageSize(PackageManager pm, String packageName, IPackageStatsObserver observer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Made before the query so that a failed query still hands the observer a PackageStats
            // for the right package, with every size left at zero.
            PackageStats stats = new PackageStats(packageName);
            boolean succeeded = false;
            try {
                StorageStatsManager manager = (StorageStatsManager) SuApplication.getInstance()
                        .getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats storageStats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName,
                        Process.myUserHandle());
                stats.codeSize = storageStats.getAppBytes();
                stats.cacheSize = storageStats.getCacheBytes();
                // getDataBytes includes the cache, so the cache is taken out to keep the two sizes
                // apart. With 50 MB of data bytes of which 20 MB is cache, dataSize becomes 30 MB
                // and cacheSize 20 MB.
                stats.dataSize = storageStats.getDataBytes() - storageStats.getCacheBytes();
                succeeded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // On this path the observer runs synchronously on the calling thread, before
                // getPackageSize returns. On the reflective path below, the system calls back
                // later.
                observer.onGetStatsCompleted(stats, succeeded);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            // Looked up on the runtime class of pm, the system's PackageManager implementation,
            // because the method is not part of the public API.
            Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(pm, packageName, observer);
        } catch (NoSuchMethodException e) {
            try {
                Method method = pm.getClass().getMethod("getPackageSizeInfoAsUser", String.class, int.class,
                        IPackageStatsObserver.class);
                // Some systems have only the per-user form. Dividing the uid by 100000, the span
                // of uids Android gives each user, yields the current user id.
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
            // Long.MAX_VALUE asks for more space than any device can free, so the system clears as
            // much cache as it can. The null observer means no callback comes back.
            method.invoke(pm, Long.MAX_VALUE, null);
        } catch (NoSuchMethodException e) {
            try {
                Method method = pm.getClass().getMethod("freeStorageAndNotify", String.class, long.class,
                        IPackageDataObserver.class);
                // This other form takes an extra String before the size, passed here as null.
                method.invoke(pm, null, Long.MAX_VALUE, null);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
