package com.su.app.cleaner.module.deepclean;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

/**
 * Binder callback for package size stats. It forwards the result to DeepCleanActivity only while
 * that activity exists and is neither finishing nor destroyed. The weak reference lets the
 * activity be collected while a stats request is still pending.
 */
public class StatsObserver extends IPackageStatsObserver.Stub {

    WeakReference<DeepCleanActivity> activityRef;

    public StatsObserver(DeepCleanActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
        DeepCleanActivity activity = activityRef.get();
        // If the activity has been collected, is finishing or is destroyed, the result is dropped.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activityRef.get().onPackageStatsLoaded(pStats, succeeded);
        }
    }
}
