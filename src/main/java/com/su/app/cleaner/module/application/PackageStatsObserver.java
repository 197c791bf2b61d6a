/*
 * Receives the system's size result for one package and passes it to
 * InstalledAppFragment.onPackageStats. The fragment is held weakly, so results that arrive after
 * it has been collected are dropped.
 */
package com.su.app.cleaner.module.application;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

public class PackageStatsObserver extends IPackageStatsObserver.Stub {

    WeakReference<InstalledAppFragment> fragmentRef;

    public PackageStatsObserver(InstalledAppFragment fragment) {
        fragmentRef = new WeakReference<InstalledAppFragment>(fragment);
    }

    @Override
    public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) throws RemoteException {
        if(fragmentRef.get()!=null) {
            fragmentRef.get().onPackageStats(packageStats, succeeded);
        }
    }

}
