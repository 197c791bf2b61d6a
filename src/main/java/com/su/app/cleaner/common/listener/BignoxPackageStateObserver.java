/*
 * Binder callback for package size statistics that passes each result, with its success flag, to a
 * CleanFileHelper. The helper is held only weakly, so a result that arrives after the helper has
 * been collected is dropped without error.
 */
package com.su.app.cleaner.common.listener;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import com.su.app.cleaner.module.cleanapp.CleanFileHelper;

import java.lang.ref.WeakReference;

public class BignoxPackageStateObserver extends IPackageStatsObserver.Stub {
    WeakReference<CleanFileHelper> helperRef;

    public BignoxPackageStateObserver(CleanFileHelper cleanFileHelper) {
        helperRef = new WeakReference<>(cleanFileHelper);
    }

    @Override
    public void onGetStatsCompleted(final PackageStats pStats, final boolean succeeded) throws RemoteException {
        if (helperRef.get() != null) {
            helperRef.get().onPackageStats(pStats, succeeded);
        }
    }
}
