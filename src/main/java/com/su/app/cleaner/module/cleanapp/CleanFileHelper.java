package com.su.app.cleaner.module.cleanapp;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.ralrilor.app.cleaner.model.BaseJunk;
import com.ralrilor.app.cleaner.model.Cache;
import com.ralrilor.app.cleaner.model.CleanItem;
import com.ralrilor.app.cleaner.model.CleanType;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.ralrilor.app.cleaner.model.eventbus.CleanItemFinishedEvent;
import com.ralrilor.app.cleaner.model.eventbus.JunkScanFinishEvent;
import com.ralrilor.app.cleaner.model.eventbus.JunklistNotifyEvent;
import com.ralrilor.app.cleaner.model.eventbus.UninstallAppEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.permission.overlay.OverlayPermissionHelper;
import com.su.app.cleaner.common.listener.BignoxPackageStateObserver;
import com.su.app.cleaner.common.utils.AccessibilityUtil;
import com.su.app.cleaner.common.utils.AppCacheUtils;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.DeviceUtils;
import com.su.app.cleaner.common.utils.RunningAppScanner;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.dao.CleanItemDao;
import com.su.app.cleaner.dao.CleanPhoneItem;
import com.su.app.cleaner.dao.CleanPhoneItemDao;
import com.su.app.cleaner.dao.DaoManager;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Holds the whole state of one scan and clean for one CleanFilesActivity; the lists, sets and
 * CleanType objects below are filled from several threads (the pool threads running scanJunk and
 * the memory scan, the package-size callbacks and the timeout thread) and read by the activity.
 */
public class CleanFileHelper {


    /**
     * These indices serve as CleanType.type and CleanType.index, as the PIndex saved with
     * CleanItem rows and, for the first three, as slots in typeFinished; the memory group uses the
     * bare value 4 instead, and slot PART_AD is the one that marks the memory scan done.
     */
    public static final int PART_CACHE = 0;
    public static final int PART_RESIDUE = 1;
    public static final int PART_AD = 2;
    public static final int PART_APK = 3;
    private static final DateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Rule records shared across instances; when scanJunk reaches the app section it feeds each
     * one through the same handling as a rule line, with column 1 as the relative path and column
     * 4 selecting pattern handling when it is "2".
     */
    public static ArrayList<String[]> cacheRecords = new ArrayList<>();
    /**
     * Static list replaced by the system item's cache list at the end of collectAppCaches, so the
     * last collected per-app caches stay reachable after this helper is gone.
     */
    public static List<Cache> cacheList = new CopyOnWriteArrayList<>();
    public CleanFilesActivity activity;
    /**
     * The five item lists become the cleanItems of their CleanType in initCleanTypes, so adding
     * here is what the activity sees; CopyOnWriteArrayList lets scanJunk remove residue items
     * while iterating them and lets several threads append without extra locking.
     */
    List<CleanItem> cacheItems = new CopyOnWriteArrayList<>();
    List<CleanItem> residueItems = new CopyOnWriteArrayList<>();
    List<CleanItem> adItems = new CopyOnWriteArrayList<>();
    List<CleanItem> apkItems = new CopyOnWriteArrayList<>();
    List<CleanItem> memoryItems = new CopyOnWriteArrayList<>();
    /**
     * Installed packages by name, filled once in loadPhoneItemsAndPackages; addCacheEntry treats a
     * rule whose package is in this map as app cache and any other as residue, and onPackageStats
     * counts replies against its size.
     */
    HashMap<String, PackageInfo> packageInfos = new HashMap<>();
    /**
     * Last-use times, kept only for packages last used before oneDayAgoMillis, that is more than a
     * day before loading.
     */
    HashMap<String, Long> lastUseTimes = new HashMap<>();
    private PackageManager pkgManager;
    private ActivityManager activityManager;
    /**
     * Reused buffer for building absolute rule paths in scanJunk; it is cleared before each path
     * so no text from the previous rule remains.
     */
    private StringBuilder pathBuilder = new StringBuilder();
    private SuffixFilter apkFilter = new SuffixFilter(".apk");
    private String externalPath;
    /**
     * Count of package-size replies handled by onPackageStats; volatile because timeoutTask reads
     * it from its own thread to tell whether replies are still arriving.
     */
    volatile int scannedCount = 0;
    /**
     * Aggregate item for per-app system cache: its cleanAction is a list of Cache entries with
     * type 0, one per app, and its totals are added to cacheType once the cache-size pass closes.
     */
    CleanItem systemCleanItem = new CleanItem();
    CleanType cacheType = new CleanType();
    private CleanType residueType = new CleanType();
    private CleanType adType = new CleanType();
    private CleanType apkType = new CleanType();
    private CleanType memoryType = new CleanType();
    /**
     * Absolute paths already taken as app cache; addCacheEntry checks it before adding, so a path
     * reached by two rules is listed once.
     */
    HashSet<String> addedFiles = new HashSet<>();
    /**
     * Absolute paths taken as residue; a later app-cache hit on one of them goes to duplicateFiles
     * instead of being posted.
     */
    HashSet<String> residueFiles = new HashSet<>();
    /**
     * Paths found first as residue and then as app cache; the final tally in scanJunk removes them
     * from the residue group so they count only under cache.
     */
    HashSet<String> duplicateFiles = new HashSet<>();
    List<PackageInfo> installedPackages = null;
    /**
     * Scan state: scanJunk sets 1 while scanning, onScanPartDone sets 2 once every part is done,
     * and cleanAll sets 4 when the memory group is not cleaned; the rule loop stops reading and
     * timeoutTask gives up as soon as the state is not 1.
     */
    private int state = 0;
    /**
     * Done flags for slot 0 (rule scan), slot 1 (per-app cache sizes) and slot 2 (memory scan);
     * onScanPartDone posts the finish event only when all three are true.
     */
    public boolean typeFinished[] = {false, false, false};
    /**
     * Set when the per-app cache totals are added to cacheType, by whichever of onPackageStats and
     * timeoutTask gets there first; after that onPackageStats ignores further replies.
     */
    private volatile boolean scanFinished = false;
    /**
     * Instance map emptied by clearCleanItemMap; scanJunk groups rules in a local map of the same
     * name, not in this one.
     */
    public HashMap<String, CleanItem> cleanItemMap = new HashMap<>();
    /**
     * Cut-off for lastUseTimes, set to the load time minus 86,400,000 ms.
     */
    long oneDayAgoMillis = 0;
    /**
     * True when the system cache must be left out: the cache group was fully cleaned less than 180
     * s ago, or a partial clean in that window saved the system item.
     */
    boolean skipSystemCache = false;
    /**
     * Set at the start of cleanAll from SystemClock.currentThreadTimeMillis, which counts the
     * calling thread's running time, not wall-clock time.
     */
    long startTime = 0L;

    /**
     * Order matters: the package snapshot must exist before loadPhoneItemsAndPackages indexes it,
     * and the saved records must be loaded before initCleanTypes reads appItem and skipSystemCache
     * to decide whether the system item joins the cache group.
     */
    public CleanFileHelper(final CleanFilesActivity activity) {
        this.activity = activity;
        externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        activityManager = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        pkgManager = activity.getApplicationContext().getPackageManager();
        installedPackages = pkgManager.getInstalledPackages(0);
        loadPhoneItemsAndPackages();
        initCleanTypes();
        // Below Android O the per-app cache sizes come from asynchronous per-package queries and a
        // memory group exists, so both are started here; from O on there is no memory group, so
        // its slot is marked done at once and the cache sizes are left to collectAppCaches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            queryCacheSizes();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    scanMemoryWithContext(activity.getApplicationContext());
                }
            });
        } else {
            typeFinished[CleanFileHelper.PART_AD] = true;
        }


        // The rule scan runs on the shared AsyncTask pool, so the constructor returns before any
        // results exist; progress arrives as EventBus posts.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                scanJunk();
            }
        });

    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Issues one size request per package of the startup snapshot, then starts timeoutTask so the
     * wait ends if replies stop coming.
     */
    private void queryCacheSizes() {
        for (PackageInfo app : installedPackages) {
            AppCacheUtils.getInstance().getPackageSize(activity.getApplicationContext().getPackageManager(),
                    app.packageName, new BignoxPackageStateObserver(this));
        }
        new Thread(timeoutTask).start();
    }

    /**
     * Watchdog for the size replies: it snapshots scannedCount, sleeps 2.8 s and compares. If the
     * count did not move and the pass is still open, it adds the system total to the cache group
     * and marks slot 1 done; if it moved, it starts itself again on a new thread. Example: 40
     * replies before the sleep and 40 after ends the wait; 40 then 52 waits another 2.8 s.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            int count = scannedCount;
            SystemClock.sleep(2800);
            // Stops polling for good once the scan is no longer running, for example after all
            // parts finished and the state became 2.
            if (getState() != 1) {
                return;
            }
            if (count == scannedCount && !scanFinished) {
                scanFinished = true;
                if (!skipSystemCache) {
                    // The system item's totals are added only when it is part of the group;
                    // selectedSize gets the same amount because each app cache entry is counted as
                    // selected when it is added.
                    cacheType.selectedSize += systemCleanItem.totalSize;
                    cacheType.totalSize += systemCleanItem.totalSize;
                    DebugLog.logDebug("systemCleanItem.totalSize22222 = " + CleanHelper.getInstance().formatSize(systemCleanItem.totalSize));
                }
                // Refreshes the list before closing slot 1, so the activity shows the new totals
                // whether or not the finish event follows.
                EventBus.getDefault().post(new JunklistNotifyEvent());
                onScanPartDone(CleanFileHelper.PART_RESIDUE);
            } else {
                new Thread(this).start();
            }
        }
    };

    /**
     * API 26+ path for per-app cache: reads each installed app's cache bytes through
     * StorageStatsManager, keeps apps above 16 KiB (16,384 bytes), sorts them by Cache's own
     * ordering, lists a count drawn at random and closes slot 1 either way. Below O it returns at
     * once, because queryCacheSizes handles that case.
     */
    public void collectAppCaches() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        List<PackageInfo> installedPackages = activity.getApplicationContext().getPackageManager().getInstalledPackages(0);

        StorageStatsManager storageManager = null;

        storageManager = (StorageStatsManager) activity.getApplicationContext().getSystemService(Context.STORAGE_STATS_SERVICE);
        // The same list instance initCleanTypes created, so entries added here are visible through
        // the system item.
        List<Cache> cacheCollect = (List<Cache>) systemCleanItem.cleanAction;
        List<Cache> appList = new ArrayList<>();
        try {
            for (PackageInfo pkgInfo : installedPackages) {
                PackageInfo info = packageInfos.get(pkgInfo.packageName);
                if (info == null) {
                    continue;
                }
                // Skips this app's own package.
                if (info.packageName.equals(activity.getPackageName())) {
                    continue;
                }

                // Queries the default internal volume for the current user; an exception from any
                // package ends the whole try block, so packages after it are not queried.
                StorageStats storageStats = storageManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName, android.os.Process.myUserHandle());
                long cacheSize = storageStats.getCacheBytes();
                if (storageStats != null && cacheSize > 16 * 1024L) {
                    DebugLog.logDebug("packageName:" + info.packageName + " =================" + "cacheSize:" + storageStats.getCacheBytes());
                    Cache cacheApp = new Cache();
                    cacheApp.totalSize = cacheSize;
                    cacheApp.packageName = info.packageName;
                    cacheApp.name = info.applicationInfo.loadLabel(activity.getApplicationContext().getPackageManager()).toString();
                    cacheApp.ignoreClean = false;
                    cacheApp.type = 0;
                    cacheApp.path = info.packageName;
                    appList.add(cacheApp);

                }
            }
            Collections.sort(appList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!skipSystemCache) {
            // nextInt(10) yields 0–9, so num lies between 25 and 34 and is then capped by the
            // number of apps found; a draw of 30 with 12 qualifying apps lists 12, and with 50
            // apps lists the first 30 in sorted order.
            int num = new Random().nextInt(10) + 25;
            num = Math.min(num, appList.size());
            DebugLog.logDebug("num>>>>> = " + num);
            for (int i = 0; i < num; i++) {
                Cache cache = appList.get(i);
                systemCleanItem.selectedCount++;
                systemCleanItem.totalSize += cache.totalSize;
                cacheCollect.add(cache);
                EventBus.getDefault().post(cache);
            }
            // The system item starts fully selected, and its total goes to the cache group here
            // because no size replies or timeout run from O on.
            systemCleanItem.selectedSize = systemCleanItem.totalSize;
            cacheType.selectedSize += systemCleanItem.totalSize;
            cacheType.totalSize += systemCleanItem.totalSize;

            DebugLog.logDebug("systemCleanItem.totalSize33333 = " + CleanHelper.getInstance().formatSize(systemCleanItem.totalSize));
            // Put first in the group's list; below O initCleanTypes appended it instead.
            cacheType.cleanItems.add(0, systemCleanItem);
            cacheList = cacheCollect;
        }
        // Posted even when system cache is skipped, so slot 1 is still closed.
        EventBus.getDefault().post(new JunklistNotifyEvent());
        onScanPartDone(CleanFileHelper.PART_RESIDUE);
    }

    //手机机缓存
    public synchronized void onPackageStats(PackageStats stats, boolean succeeded) {
        // Handles one package's size reply. Synchronized so scannedCount and the system totals
        // change under one lock while replies and timeoutTask race. Cache size is internal plus
        // external cache; a snapshot package with non-zero size becomes one Cache entry under the
        // system item and is posted at once. When the reply count reaches the number of snapshot
        // packages, the totals go to cacheType and slot 1 is marked done.
        final List<Cache> cacheCollect = (List<Cache>) systemCleanItem.cleanAction;
        // Replies arriving after the pass closed, by count or by timeoutTask, change nothing.
        if (scanFinished) {
            DebugLog.logDebug("has finish return");
            return;
        }
        final long cacheSize = stats.cacheSize + stats.externalCacheSize;
        final String packageName = stats.packageName;
        // Counted before any filtering, so packages with no cache still count towards completion.
        scannedCount++;
        final PackageInfo info = packageInfos.get(stats.packageName);
        // Nothing is added when the package is not in the snapshot, has no cache, or system cache
        // is being left out; the reply was still counted above.
        if (info != null && cacheSize != 0 && !skipSystemCache) {
            Cache cacheApp = new Cache();
            cacheApp.totalSize = cacheSize;
            cacheApp.packageName = stats.packageName;
            cacheApp.name = info.applicationInfo.loadLabel(activity.getApplicationContext().getPackageManager()).toString();
            cacheApp.ignoreClean = false;
            cacheApp.type = 0;
            cacheApp.path = packageName;
            cacheCollect.add(cacheApp);
            systemCleanItem.selectedCount++;
            systemCleanItem.totalSize += cacheApp.totalSize;
            EventBus.getDefault().post(cacheApp);
        }
        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
            Long lastTime = lastUseTimes.get(packageName);
            if (lastTime != null) {
                if (lastTime < oneDayAgoMillis) {

                }
            } else {
                try {
                    Long lastLaunchTime = Long.parseLong(CleanHelper.getInstance().getLastUseTime(info.applicationInfo.sourceDir));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Completion test: with 120 snapshot packages the 120th reply closes the pass; timeoutTask
        // covers replies that never come.
        if (scannedCount == packageInfos.entrySet().size() && !scanFinished) {
            scanFinished = true;
            if (!skipSystemCache) {
                cacheType.selectedSize += systemCleanItem.totalSize;
                cacheType.totalSize += systemCleanItem.totalSize;
                DebugLog.logDebug("systemCleanItem.totalSize33333 = " + CleanHelper.getInstance().formatSize(systemCleanItem.totalSize));
            }
            EventBus.getDefault().post(new JunklistNotifyEvent());
            onScanPartDone(CleanFileHelper.PART_RESIDUE);
        }
    }

    /**
     * Saved per-group records from the last clean, loaded in loadPhoneItemsAndPackages (memoryItem
     * in scanMemoryWithContext); each stays null when no row exists yet.
     */
    private CleanPhoneItem appItem;
    private CleanPhoneItem residueItem;
    private CleanPhoneItem adItem;
    private CleanPhoneItem apkItem;
    private CleanPhoneItem memoryItem;

    /**
     * Loads the saved clean records and sets per-group skip flags, then indexes installed packages
     * and collects apps not used for a day.
     */
    private void loadPhoneItemsAndPackages() {
        List<CleanPhoneItem> phoneItems = DaoManager.getInstance().getCleanPhoneItemDao().loadAll();
        for (CleanPhoneItem phoneItem : phoneItems) {
            int index = phoneItem.getIndex();
            switch (index) {
                // Cache group: a partial clean (type 1) less than 180,000 ms ago that saved the
                // system item makes this scan leave system cache out.
                case PART_CACHE:
                    appItem = phoneItem;
                    if (appItem != null &&
                            System.currentTimeMillis() - phoneItem.getLastCleanTime() < 180000L) {
                        if (phoneItem.getCleanType() == 1) {
                            // Loads saved CleanItem rows with PIndex 0, which cleanAll writes only
                            // after a partial cache clean.
                            List<CleanItem> cleanItems = DaoManager.getInstance().getCleanItemDao().queryBuilder().where(CleanItemDao.Properties.PIndex.eq(PART_CACHE)).list();
                            if (cleanItems != null) {
                                for (CleanItem cleanItem : cleanItems) {
                                    // Matches the package name systemCleanItem is given in
                                    // initCleanTypes.
                                    if (cleanItem.getPackageName().equals("nox_system")) {
                                        skipSystemCache = true;
                                    }
                                }
                            }
                        }
                    }
                    break;
                case PART_RESIDUE:
                    residueItem = phoneItem;
                    // A group fully cleaned (type 0) less than 18,000 ms ago is ignored by this
                    // scan; cleaned 10 s ago gives true, 20 s ago gives false.
                    residueItem.ignore = System.currentTimeMillis() - phoneItem.getLastCleanTime() < 18000L &&
                            phoneItem.getCleanType() == 0;
                    break;
                case PART_AD:
                    adItem = phoneItem;
                    adItem.ignore = System.currentTimeMillis() - phoneItem.getLastCleanTime() < 18000L &&
                            phoneItem.getCleanType() == 0;
                    break;
                case PART_APK:
                    apkItem = phoneItem;
                    apkItem.ignore = System.currentTimeMillis() - phoneItem.getLastCleanTime() < 18000L &&
                            phoneItem.getCleanType() == 0;
                    break;
            }
        }
        List<String> allPkgName = new ArrayList<>();
        long current = System.currentTimeMillis();
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        oneDayAgoMillis = current - 24l * 3600 * 1000;
        for (PackageInfo info : installedPackages) {
            packageInfos.put(info.packageName, info);
            allPkgName.add(info.packageName);
            // Before Lollipop the last-use time comes from CleanHelper, looked up by the app's
            // source path and returned as a decimal string.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                String lastLaunchTime = CleanHelper.getInstance().getLastUseTime(info.applicationInfo.sourceDir);
                if (Long.parseLong(lastLaunchTime) < oneDayAgoMillis) {
                    lastUseTimes.put(info.packageName, Long.parseLong(lastLaunchTime));
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Usage stats need user-granted usage access; without it lastUseTimes stays empty on
            // Lollipop and later.
            if (CleanHelper.getInstance().hasUsageStatsPermission(activity)) {

                final UsageStatsManager usageStatsManager = (UsageStatsManager) activity.getApplicationContext()
                        .getSystemService(Context.USAGE_STATS_SERVICE);


                // Daily buckets from time 0 to now; a package can appear in several buckets, and
                // the last qualifying bucket processed is the one kept in the map.
                List<UsageStats> usageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0l, current);
                for (UsageStats usageStat : usageStats) {
                    if (usageStat.getLastTimeUsed() < oneDayAgoMillis) {
                        lastUseTimes.put(usageStat.getPackageName(), usageStat.getLastTimeUsed());
                    }
                }
                if (usageStats == null || usageStats.isEmpty()) {
                    final Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    activity.startActivity(intent);
                }
            }
        }

    }

    /**
     * Walks the bundled rule file in chunks of 1000 lines. Each line is tab-separated: column 0 an
     * id or the marker "brule", column 1 a path below external storage or a pattern rule, column 2
     * a display name, column 3 a package name and column 4 a mode where "2" means a pattern rule.
     * Marker lines switch the current group among cache, residue, ad and APK, and later markers
     * flag earlier groups as scanned. At the end it totals every group and marks slot 0 done.
     */
    public void scanJunk() {
        setState(1);
        // A partial cache clean under 180 s old puts the package names of the saved cache items
        // into cachePacageLastClear, so addCacheEntry skips those apps; otherwise the set is reset
        // to null.
        if (appItem != null) {
            if (appItem.getCleanType() == 1 &&
                    System.currentTimeMillis() - appItem.getLastCleanTime() < 180000L) {
                appItem.cachePacageLastClear = new HashSet<>();
                List<CleanItem> cleanItems = DaoManager.getInstance().getCleanItemDao().queryBuilder().where(CleanItemDao.Properties.PIndex.eq(PART_CACHE)).list();
                if (cleanItems != null) {
                    for (CleanItem cleanItem : cleanItems) {
                        appItem.cachePacageLastClear.add(cleanItem.getPackageName());
                    }
                }

            } else {
                appItem.cachePacageLastClear = null;
            }
        }

        // The line count comes back as text; if it does not parse, configLinesSize stays 0, no
        // chunk is read and only the final totals run.
        String configSize = CleanHelper.getInstance().getConfigLineCount(activity.getAssets());
        int configLinesSize = 0;
        try {
            configLinesSize = Integer.parseInt(configSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputStreamReader isr = null;
        BufferedReader inStream = null;
        int startIndex = 0;
        int readLine = 1000;
        int type = PART_CACHE;
        // Local grouping keyed by column 3, so rules for the same package or residue name end up
        // in one CleanItem.
        HashMap<String, CleanItem> cleanItemMap = new HashMap<String, CleanItem>();
        // Example: 2,350 lines are read as chunks starting at 0, 1000 and 2000; type and the local
        // map carry over from one chunk to the next.
        while (startIndex < configLinesSize) {
            String configCache = CleanHelper.getInstance().getConfigData(activity.getAssets(), startIndex, readLine);
            startIndex += readLine;
            ByteArrayInputStream inStr = new ByteArrayInputStream(configCache.getBytes());
            try {
                isr = new InputStreamReader(inStr, "utf-8");
                inStream = new BufferedReader(isr);
                String line = null;
                while (true) {
                    line = inStream.readLine();
                    // Stops this chunk when the text ends or the state left 1; the outer loop
                    // still fetches the later chunks, but each stops at its first line.
                    if (line == null || getState() != 1) {
                        break;
                    }
                    String[] contents = line.split("\t");
                    // A line with fewer than two columns ends the current chunk, not only that
                    // line.
                    if (contents.length < 2) {
                        break;
                    }
                    if (contents[0].equals("brule")) {
                        if (contents[1].equals("cache")) {
                            type = CleanFileHelper.PART_CACHE;
                            continue;
                        }
                        // Entering the residue section first replays the shared cacheRecords
                        // through the same pattern or plain-path handling as rule lines.
                        if (contents[1].equals("app")) {
                            type = CleanFileHelper.PART_RESIDUE;
                            if (cacheRecords.size() > 0) {
                                for (String[] record : cacheRecords) {
                                    if (record[4].equals("2")) {
                                        addPatternEntries(cleanItemMap, record);
                                    } else {
                                        pathBuilder.delete(0, pathBuilder.length());
                                        pathBuilder.append(externalPath).append(record[1]);
                                        String filePath = pathBuilder.toString();
                                        File recordPath = new File(filePath);
                                        if (recordPath.exists()) {
                                            addCacheEntry(cleanItemMap, record, recordPath.getAbsolutePath());
                                        }
                                    }
                                }
                            }
                            continue;
                        }
                        // Reaching the ad section means cache and residue are complete: their
                        // groups are flagged and the local map is emptied, since only those two
                        // sections use it.
                        if (contents[1].equals("ad")) {
                            type = CleanFileHelper.PART_AD;
                            cacheType.isScanFinished = true;
                            residueType.isScanFinished = true;
                            EventBus.getDefault().post(new JunklistNotifyEvent());
                            cleanItemMap.clear();
                            continue;
                        }
                        if (contents[1].equals("other")) {
                            type = CleanFileHelper.PART_APK;
                            adType.isScanFinished = true;
                            EventBus.getDefault().post(new JunklistNotifyEvent());
                            continue;
                        }
                    }
                    // Mode "2" rules in the cache and residue sections are patterns expanded by
                    // addPatternEntries instead of one fixed path.
                    if ((type == CleanFileHelper.PART_CACHE || type == CleanFileHelper.PART_RESIDUE) && contents.length > 4
                            && "2".equals(contents[4])) {
                        //app相关缓存
                        addPatternEntries(cleanItemMap, contents);
                        continue;
                    }
                    // Any other rule names one path below external storage, which must exist.
                    pathBuilder.delete(0, pathBuilder.length());
                    pathBuilder.append(externalPath).append(contents[1]);
                    String filePath = pathBuilder.toString();
                    File rulePath = new File(filePath);
                    if (!rulePath.exists()) {
                        continue;
                    }
                    switch (type) {
                        case PART_CACHE:
                        case PART_RESIDUE:
                            addCacheEntry(cleanItemMap, contents, filePath);
                            break;
                        case PART_AD:
                            // Skipped entirely while the ad group is in its 18 s ignore window.
                            if (adItem != null && adItem.ignore) {
                                break;
                            }
                            // Each ad path becomes one pre-selected item (selectedCount 1) whose
                            // cleanAction is the path string that cleanAll deletes; paths of size
                            // 0 are left out.
                            long size = Long.parseLong(CleanHelper.getInstance().getFileSize(filePath));
                            if (size > 0) {
                                CleanItem junkItem = new CleanItem();
                                junkItem.name = contents[1];
                                junkItem.setCleanType(0);
                                junkItem.cleanAction = filePath;
                                junkItem.setPIndex(PART_AD);
                                junkItem.selectedCount = 1;
                                junkItem.icon = activity.getResources().getDrawable(R.drawable.ic_clean_ad);
                                junkItem.totalSize = size;
                                BaseJunk adItme = newBaseJunk(contents, filePath, size);
                                adItems.add(junkItem);
                                EventBus.getDefault().post(adItme);
                            }
                            break;
                        case PART_APK:
                            if (apkItem != null && apkItem.ignore) {
                                break;
                            }
                            // Lists only entries ending in .apk directly inside the rule folder;
                            // each file becomes one pre-selected item, using the archive's label
                            // and icon when they can be read.
                            File[] apks = rulePath.listFiles(apkFilter);
                            if (apks == null || apks.length == 0) {
                                continue;
                            }
                            for (File apk : apks) {
                                CleanItem junkItem = new CleanItem();
                                junkItem.name = apk.getName();
                                junkItem.setCleanType(0);
                                junkItem.setPIndex(PART_APK);
                                junkItem.cleanAction = apk.getAbsolutePath();
                                junkItem.selectedCount = 1;
                                junkItem.totalSize = Long.parseLong(CleanHelper.getInstance().getFileSize(apk.getAbsolutePath()));
                                fillApkInfo(junkItem, apk.getAbsolutePath());
                                BaseJunk item = newBaseJunk(contents, apk.getAbsolutePath(), junkItem.totalSize);
                                apkItems.add(junkItem);
                                EventBus.getDefault().post(item);
                            }
                            break;

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                try {
                    isr.close();
                    inStr.close();
                    inStream.close();
                } catch (IOException e) {
                }
            }
        }
        // Flags every file group as scanned, even if the loop stopped early.
        cacheType.isScanFinished = true;
        residueType.isScanFinished = true;
        adType.isScanFinished = true;
        apkType.isScanFinished = true;
        //通知扫完提示
        EventBus.getDefault().post(new JunklistNotifyEvent());

        // Final tally over the activity's groups, done after all rules so totals include every
        // file. Cache items count entries not marked ignoreClean; residue items first drop paths
        // in duplicateFiles and then drop items left empty; ad and APK items count when
        // selectedCount is 1. Each group's selectedSize then becomes its totalSize.
        for (CleanType cleanType : activity.getCleanTypes()) {
            if (cleanType.type == CleanFileHelper.PART_CACHE) {
                for (CleanItem cleanItem : cleanType.cleanItems) {
                    // The system item's counts were set by the cache-size pass, so it is not
                    // counted again.
                    if (cleanItem == systemCleanItem) {
                        continue;
                    }
                    List<Cache> cleanAction = (List<Cache>) cleanItem.cleanAction;
                    for (Cache junkFile : cleanAction) {
                        if (junkFile.ignoreClean) {
                            continue;
                        }
                        cleanItem.selectedCount++;
                        cleanItem.totalSize += junkFile.totalSize;
                    }
                    cleanItem.selectedSize = cleanItem.totalSize;
                    // Adds to whatever cacheType.totalSize already holds, which may include the
                    // system total if the size pass closed first.
                    cleanType.totalSize += cleanItem.totalSize;
                }
                cleanType.selectedSize = cleanType.totalSize;
                DebugLog.logDebug("cleanType.totalSize = " + CleanHelper.getInstance().formatSize(cleanType.totalSize));
            } else if (cleanType.type == CleanFileHelper.PART_RESIDUE) {
                List<CleanItem> cleanItems = cleanType.cleanItems;
                for (CleanItem cleanItem : cleanItems) {
                    List<Cache> cleanAction = (List<Cache>) cleanItem.cleanAction;
                    for (Cache junkFile : cleanAction) {
                        // Removing while iterating works because both lists are
                        // CopyOnWriteArrayList; the loop keeps walking its own snapshot.
                        if (duplicateFiles.contains(junkFile.path)) {
                            cleanAction.remove(junkFile);
                            continue;
                        }
                        if (junkFile.ignoreClean) {
                            continue;
                        }
                        cleanItem.selectedCount++;
                        cleanItem.totalSize += junkFile.totalSize;
                    }
                    // A residue item left with no files after the duplicate removal is dropped
                    // from the group and adds nothing to its totals.
                    if (cleanAction.isEmpty()) {
                        cleanItems.remove(cleanItem);
                    } else {
                        cleanItem.selectedSize = cleanItem.totalSize;
                        cleanType.totalSize += cleanItem.totalSize;
                    }
                }
                cleanType.selectedSize = cleanType.totalSize;
            } else if (cleanType.type == CleanFileHelper.PART_APK || cleanType.type == CleanFileHelper.PART_AD) {
                for (CleanItem cleanItem : cleanType.cleanItems) {
                    // Only pre-selected ad and APK items add to the group total, but every item's
                    // selectedSize is set to its own size.
                    if (cleanItem.selectedCount == 1) {
                        cleanType.totalSize += cleanItem.totalSize;
                    }
                    cleanItem.selectedSize = cleanItem.totalSize;
                }
                cleanType.selectedSize = cleanType.totalSize;
            }
        }
        // Closes slot 0; the finish event still waits for the size pass and the memory scan.
        onScanPartDone(CleanFileHelper.PART_CACHE);

    }

    /**
     * Adds one existing path found by a rule. If column 3 names an installed package the path is
     * app cache, grouped under one CleanItem per package; otherwise it is residue, grouped by that
     * column with column 2 as the display name. Each new Cache entry is posted on EventBus, except
     * an app-cache hit on a path already taken as residue.
     */
    private void addCacheEntry(HashMap<String, CleanItem> cleanItemMap, String[] contents, String filePath) {
        PackageInfo pi = packageInfos.get(contents[3]);
        // Size comes back as text; a path whose size is 0 or less adds nothing.
        long size = Long.parseLong(CleanHelper.getInstance().getFileSize(filePath));
        if (size <= 0) {
            //没有缓存文件不添加
            return;
        }
        if (pi != null) {
            // App cache is skipped when the cache group was fully cleaned under 180 s ago, or
            // partly cleaned and this package was among the saved items.
            if (appItem != null && ((appItem.getCleanType() == 0 &&
                    System.currentTimeMillis() - appItem.getLastCleanTime() < 180000L)
                    || (appItem.getCleanType() == 1 && appItem.cachePacageLastClear != null &&
                    appItem.cachePacageLastClear.contains(pi.packageName)))) {
                return;
            }
            //普通缓存
            if (addedFiles.contains(filePath)) {
                return;
            }
            // Marked before the entry is built, so a second rule naming the same path returns
            // early above.
            addedFiles.add(filePath);

            Cache junkFile = newCache(contents, filePath, size);
            junkFile.ppIndex = PART_CACHE;
            // Grouping key is column 3, so all rule lines for one package share one item and one
            // Cache list.
            CleanItem cleanItem = cleanItemMap.get(contents[3]);
            if (cleanItem != null) {
                List<Cache> cleanAction = (List<Cache>) cleanItem.cleanAction;
                cleanAction.add(junkFile);
            } else {
                cleanItem = new CleanItem();
                cleanItem.packageInfo = pi;
                cleanItem.setPackageName(pi.packageName);
                cleanItem.name = pi.applicationInfo.loadLabel(activity.getApplicationContext().getPackageManager()).toString();
                cleanItem.icon = pi.applicationInfo.loadIcon(activity.getApplicationContext().getPackageManager());
                cleanItem.setCleanType(0);
                List<Cache> list = new CopyOnWriteArrayList<>();
                list.add(junkFile);
                cleanItem.cleanAction = list;
                cleanItem.setPIndex(PART_CACHE);
                cacheItems.add(cleanItem);
                cleanItemMap.put(contents[3], cleanItem);
            }
            junkFile.pIndex = cacheItems.size() - 1;
            // A path already taken as residue stays in both groups for now but goes into
            // duplicateFiles and is not posted; the final tally strips it from the residue group.
            if (residueFiles.contains(filePath)) {
                duplicateFiles.add(filePath);
            } else {
                EventBus.getDefault().post(junkFile);
            }

        } else {
            //没有对应包名的为残留垃圾
            if (addedFiles.contains(filePath) || residueFiles.contains(filePath) ||
                    (residueItem != null && residueItem.ignore)) {
                return;
            }
            // Residue is skipped when the path was already taken either way or the residue group
            // is in its 18 s ignore window; otherwise it is recorded so a later app-cache rule can
            // detect the overlap.
            residueFiles.add(filePath);
            Cache junkFile = newCache(contents, filePath, size);
            junkFile.ppIndex = PART_RESIDUE;
            CleanItem cleanItem = cleanItemMap.get(contents[3]);
            if (cleanItem != null) {
                List<Cache> cleanAction = (List<Cache>) cleanItem.cleanAction;
                cleanAction.add(junkFile);
            } else {
                cleanItem = new CleanItem();
                List<Cache> list = new CopyOnWriteArrayList<>();
                list.add(junkFile);
                cleanItem.cleanAction = list;
                cleanItem.setPackageName(contents[3]);
                cleanItem.setPIndex(PART_RESIDUE);
                junkFile.pIndex = residueItems.size() - 1;
                cleanItem.setCleanType(0);
                cleanItem.icon = activity.getResources().getDrawable(R.drawable.ic_clean_junk);
                cleanItem.name = contents[2];
                residueItems.add(cleanItem);
                cleanItemMap.put(contents[3], cleanItem);
            }
            junkFile.pIndex = residueItems.size() - 1;
            EventBus.getDefault().post(junkFile);
        }
    }

    /**
     * Builds the four file groups, plus the memory group below O, on the activity. Each group's
     * cleanItems is the helper's own list, so items added later by the scans appear without
     * copying. The system item gets an empty Cache list here that the cache-size pass fills.
     */
    private void initCleanTypes() {
        cacheType.type = PART_CACHE;
        cacheType.checkstatus = 0;
        cacheType.typeName = activity.getString(R.string.clean_cache);
        cacheType.cleanItems = cacheItems;
        cacheType.index = PART_CACHE;
        //系统缓存
        systemCleanItem.name = activity.getString(R.string.system);
        // This package name is what loadPhoneItemsAndPackages looks for among saved items when
        // deciding skipSystemCache on the next scan.
        systemCleanItem.setPackageName("nox_system");
        systemCleanItem.icon = activity.getResources().getDrawable(R.drawable.ic_clean_system_cache);
        List<Cache> caches = new CopyOnWriteArrayList<>();
        systemCleanItem.cleanAction = caches;
        // A full cache clean under 180 s ago, or the decision already made in
        // loadPhoneItemsAndPackages, keeps system cache out; otherwise the item is added now below
        // O, while from O on collectAppCaches inserts it at the front.
        if ((appItem != null && (appItem.getCleanType() == 0 && System.currentTimeMillis() -
                appItem.getLastCleanTime() < 180000L)) || skipSystemCache) {
            //忽略系统缓存
            skipSystemCache = true;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                cacheType.cleanItems.add(systemCleanItem);
            }
        }
        // Groups are appended in part order, so the activity's list holds cache, residue, ad, APK
        // and then memory.
        activity.getCleanTypes().add(cacheType);
        residueType.type = PART_RESIDUE;
        residueType.checkstatus = 0;
        residueType.typeName = activity.getString(R.string.uninstall_residue);
        residueType.cleanItems = residueItems;
        residueType.index = PART_RESIDUE;
        activity.getCleanTypes().add(residueType);
        adType.type = PART_AD;
        adType.checkstatus = 0;
        adType.typeName = activity.getString(R.string.ads_spam);
        adType.cleanItems = adItems;
        adType.index = PART_AD;
        activity.getCleanTypes().add(adType);
        apkType.type = PART_APK;
        apkType.checkstatus = 0;
        apkType.typeName = activity.getString(R.string.useless_apk);
        apkType.cleanItems = apkItems;
        apkType.index = PART_APK;
        activity.getCleanTypes().add(apkType);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The memory group uses 4 for both type and index, matching the PIndex and Index
            // queries in scanMemoryWithContext and CleanItemFinishedEvent(4) in cleanAll.
            memoryType.type = 4;
            memoryType.checkstatus = 0;
            memoryType.typeName = activity.getString(R.string.memory_speed_up);
            memoryType.cleanItems = memoryItems;
            memoryType.index = 4;
            activity.getCleanTypes().add(memoryType);
        }
    }

    /**
     * Builds a file-level Cache from a rule line: column 0 id, column 2 name, column 3 package.
     * Type 1 separates these file entries from the type 0 per-app entries under the system item.
     */
    public Cache newCache(String[] conents, String filePath, long length) {
        Cache junkFile = new Cache();
        junkFile.taskStastus = 0;
        junkFile.id = conents[0];
        junkFile.packageName = conents[3];
        junkFile.name = conents[2];
        junkFile.path = filePath;
        junkFile.ignoreClean = false;
        junkFile.totalSize = length;
        junkFile.type = 1;
        return junkFile;
    }

    /**
     * Lighter record posted for ad and APK hits, carrying id, name, path and size but no package.
     */
    public BaseJunk newBaseJunk(final String[] contents, final String absolutePath, long length) {
        BaseJunk analy = new BaseJunk();
        analy.id = contents[0];
        analy.taskStastus = 0;
        analy.name = contents[2];
        analy.path = absolutePath;
        analy.totalSize = length;
        return analy;
    }

    /**
     * Synchronized because the rule scan, the size pass and the memory scan call it from different
     * threads. When the activity is gone it returns without setting the slot. Example: slots 0 and
     * 2 are done, then slot 1 arrives, all three are true, so JunkScanFinishEvent is posted and
     * state becomes 2.
     */
    public synchronized void onScanPartDone(int part) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        typeFinished[part] = true;
        for (Boolean b : typeFinished) {
            DebugLog.logDebug("b >>> = " + b);
            if (!b) {
                return;
            }
        }
        EventBus.getDefault().post(new JunkScanFinishEvent());
        setState(2);
    }

    /**
     * Opens the result screen with the formatted selected total and finishes this activity;
     * resultCode is RESULT_OK unless the memory group is wholly deselected (checkstatus 2).
     */
    public void startSuccessActivity() {
        Intent intent = new Intent(activity, CleanSucessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("selectedSize", CleanHelper.getInstance().formatSize(activity.selectedTotal));
        intent.putExtra("resultCode", memoryType != null && memoryType.checkstatus != 2 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        intent.putExtra("type", 8);
        // isScroll and cacheSize are added only when the cache group holds the system item with
        // clean type 0, the accessibility service or the overlay permission is missing, and the
        // device runs API 23 or later.
        if (cacheType.cleanItems.contains(systemCleanItem) &&
                systemCleanItem.getCleanType() == 0 && (!AccessibilityUtil.isAccessibilityServiceEnabled(activity.getApplicationContext()) ||
                !OverlayPermissionHelper.getInstance().hasOverlayPermission())
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent.putExtra("isScroll", true);
            intent.putExtra("cacheSize", systemCleanItem.totalSize);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens SettingHelperActivity with request code 3; the cleanType extra differs below O and
     * from O on, and isRunning is set in both cases.
     */
    public void openSettingHelper() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            final Intent intent = new Intent(activity, SettingHelperActivity.class);
            intent.putExtra("cleanType", "nox_app_storage_clean");
            intent.putExtra("isRunning", true);
            activity.startActivityForResult(intent, 3);
        } else {
            final Intent intent = new Intent(activity, SettingHelperActivity.class);
            intent.putExtra("cleanType", "nox_app_cache_clean");
            intent.putExtra("isRunning", true);
            activity.startActivityForResult(intent, 3);
        }
    }

    /**
     * Acts on each group whose checkstatus is not 2, in order cache, residue, ad, APK, then memory
     * below O. File groups delete every path their items hold, flag the group cleaned, post
     * CleanItemFinishedEvent with the part index and save a CleanPhoneItem. Saved CleanItem rows
     * are wiped first, so only items saved by this run's partial groups remain for the next scan's
     * skip checks.
     */
    public void cleanAll() {
        startTime = SystemClock.currentThreadTimeMillis();
        DaoManager.getInstance().getCleanItemDao().deleteAll();
        if (cacheType.checkstatus != 2) {
            List<Cache> caches = null;
            AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_APP_CLEAN_NORMAL_CACHE);
            for (CleanItem item : cacheType.cleanItems) {
                // System cache entries carry package names in path, not file paths, so they are
                // not passed to deleteFiles here.
                if (item == systemCleanItem) {
                    continue;
                }
                caches = (List<Cache>) item.cleanAction;
                for (Cache junkFile : caches) {
                    CleanHelper.getInstance().deleteFiles(junkFile.path);
                }
            }
            cacheType.isCleanFinished = true;
            EventBus.getDefault().post(new CleanItemFinishedEvent(CleanFileHelper.PART_CACHE));
            // Partial selection (1) saves the cache items so scanJunk and addCacheEntry skip those
            // packages for the next 180 s.
            if (cacheType.checkstatus == 1) {
                DaoManager.getInstance().getCleanItemDao().insertOrReplaceInTx(cacheType.cleanItems);
            }
            // Stores the current time and the system total in preferences when the system item has
            // clean type 0, no accessibility service is on, and the stored lastCleanTime is less
            // than 180 s old.
            if (systemCleanItem.getCleanType() == 0 &&
                    !AccessibilityUtil.isAccessibilityServiceEnabled(activity.getApplicationContext()) &&
                    System.currentTimeMillis() - SpHelper.getLong2(activity.getApplicationContext(), "lastCleanTime") < 180000L) {
                SpHelper.edit2().putLong("system_time", System.currentTimeMillis())
                        .putLong("system_cache", systemCleanItem.totalSize)
                        .apply();
            }


            // Saved even after a partial clean; the record's clean type then steers the next
            // scan's skip rules.
            savePhoneItem(appItem, cacheType);
        }
        if (residueType.checkstatus != 2) {
            //软件残留
            AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_APP_CLEAN_JUNK);
            for (CleanItem item : residueType.cleanItems) {
                List<Cache> junkFiles = (List<Cache>) item.cleanAction;
                for (Cache junkFile : junkFiles) {
                    CleanHelper.getInstance().deleteFiles(junkFile.path);
                }
            }
            residueType.isCleanFinished = true;
            EventBus.getDefault().post(new CleanItemFinishedEvent(CleanFileHelper.PART_RESIDUE));
            savePhoneItem(residueItem, residueType);
        }

        if (adType.checkstatus != 2) {
            AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_APP_CLEAN_AD);
            for (CleanItem item : adType.cleanItems) {
                // Ad and APK items carry a single path string in cleanAction, unlike the Cache
                // lists of the first two groups.
                CleanHelper.getInstance().deleteFiles((String) item.cleanAction);
            }
            adType.isCleanFinished = true;
            EventBus.getDefault().post(new CleanItemFinishedEvent(CleanFileHelper.PART_AD));
            savePhoneItem(adItem, adType);
        }
        if (apkType.checkstatus != 2) {
            AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_APP_CLEAN_APK);
            for (CleanItem item : apkType.cleanItems) {
                CleanHelper.getInstance().deleteFiles((String) item.cleanAction);
            }
            apkType.isCleanFinished = true;
            EventBus.getDefault().post(new CleanItemFinishedEvent(CleanFileHelper.PART_APK));
            savePhoneItem(apkItem, apkType);
        }
        // Memory clean asks RunningAppScanner to stop each listed package's background processes;
        // partial selection saves the items so scanMemoryWithContext skips those packages next
        // time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && memoryType.checkstatus != 2) {
            AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_APP_CLEAN_MEMORY);
            for (CleanItem item : memoryType.cleanItems) {
                // Each memory item stands for one package; the call receives the package name, not
                // a pid.
                RunningAppScanner.getInstance().killBackgroundProcess(activity, item.getPackageName());
            }
            memoryType.isCleanFinished = true;
            EventBus.getDefault().post(new CleanItemFinishedEvent(4));
            if (memoryType.checkstatus == 1) {
                DaoManager.getInstance().getCleanItemDao().insertOrReplaceInTx(memoryType.cleanItems);
            }
            savePhoneItem(memoryItem, memoryType);
            activity.setResult(Activity.RESULT_OK);
        } else {
            // Reached from O on, or below O when the memory group is wholly deselected; state 4 is
            // set only on this path.
            setState(4);
        }
    }

    /**
     * Upserts one record per group: the id is the group index, so each clean replaces that group's
     * previous record. A null record gets a new CleanPhoneItem; the saved clean type is the
     * group's checkstatus, which later scans compare against 0 and 1.
     */
    private void savePhoneItem(CleanPhoneItem item, CleanType cleanType) {
        CleanPhoneItem phoneItem = null;
        if (item == null) {
            phoneItem = new CleanPhoneItem();
            item = phoneItem;
        }
        item.setId(cleanType.index);
        item.setCleanType(cleanType.checkstatus);
        item.setIndex(cleanType.index);
        item.setCleanSize(cleanType.selectedSize);
        item.setLastCleanTime(System.currentTimeMillis());
        DaoManager.getInstance().getCleanPhoneItemDao().insertOrReplace(item);
    }

    /**
     * Builds one memory item for a running process. Size is the process's private dirty memory,
     * reported in KB and scaled to bytes: 2,048 KB gives 2,097,152. A found package yields a
     * pre-selected item with its label and icon. If the package lookup throws, the item gets an
     * empty name and the launcher icon with no size set; with no memory info the name is the
     * package name and the size 0.
     */
    public CleanItem buildProcessItem(int pid, final String packageName) {
        CleanItem item = new CleanItem();
        final int[] array = new int[1];
        array[0] = pid;
        Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(array);
        if (memoryInfo != null && memoryInfo.length != 0 && memoryInfo[0] != null) {
            long memSize = memoryInfo[0].getTotalPrivateDirty() * 1024L;
            Drawable pkgIcon;
            String pkgName;
            final PackageManager packageManager = activity.getApplicationContext().getPackageManager();
            try {
                final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                pkgIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                pkgName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                item.totalSize = memSize;
                item.icon = pkgIcon;
                item.name = pkgName;
                item.setCleanType(0);
                item.selectedCount = 1;
                item.setPIndex(4);
                item.selectedSize = item.totalSize;
                item.setPackageName(packageName);
                return item;
            } catch (Exception e) {
                item.name = "";
                item.icon = activity.getResources().getDrawable(R.mipmap.ic_launcher);
                return item;
            }
        } else {
            item.name = packageName;
            item.totalSize = 0;
            item.icon = activity.getResources().getDrawable(R.mipmap.ic_launcher);
            return item;
        }
    }

    /**
     * Loads the saved memory record (index 4). A full memory clean under 180 s ago closes the
     * memory part without scanning; a partial one loads the saved memory items' package names so
     * the scanners skip them. In every other case it runs scanMemory.
     */
    public void scanMemoryWithContext(final Context ctx) {
        List<CleanPhoneItem> memoryRecords = DaoManager.getInstance().getCleanPhoneItemDao().queryBuilder().where(CleanPhoneItemDao.Properties.Index
                .eq(4)).list();
        if (memoryRecords != null && !memoryRecords.isEmpty()) {
            memoryItem = memoryRecords.get(0);
            // Clears any set carried on the loaded record before it may be refilled below.
            if (memoryItem != null && memoryItem.cachePacageLastClear != null) {
                memoryItem.cachePacageLastClear.clear();
            }
        }
        if (memoryItem != null &&
                System.currentTimeMillis() - memoryItem.getLastCleanTime() < 180000L) {
            if (memoryItem.getCleanType() == 0) {
                //全部清理完成 不扫描
                finishMemoryScan();
                return;
            } else if (memoryItem.getCleanType() == 1) {
                //判断上次要忽略的内存列表
                List<CleanItem> cleanItems = DaoManager.getInstance().getCleanItemDao().queryBuilder().where(CleanItemDao.Properties.PIndex.eq(4)).list();
                if (cleanItems != null && !cleanItems.isEmpty()) {
                    if (memoryItem.cachePacageLastClear == null) {
                        memoryItem.cachePacageLastClear = new HashSet<>();
                    }
                    for (CleanItem item : cleanItems) {
                        memoryItem.cachePacageLastClear.add(item.getPackageName());
                    }
                }
            }
        }
        scanMemory();
        Log.d("cleaner_debug", "内存扫描完毕");
    }

    /**
     * Closes the memory part: derives checkstatus from the items, takes the whole total as
     * selected, posts a list refresh and a BaseJunk carrying only the total, and marks slot 2
     * (PART_AD) done.
     */
    private void finishMemoryScan() {
        updateCheckStatus(memoryType); //也要计算
        memoryType.selectedSize = memoryType.totalSize;
        memoryType.isScanFinished = true;
        EventBus.getDefault().post(new JunklistNotifyEvent());
        BaseJunk analy = new BaseJunk();
        analy.totalSize = memoryType.totalSize;
        EventBus.getDefault().post(analy);
        onScanPartDone(CleanFileHelper.PART_AD);
    }

    // checkstatus: 0 = all selected, 1 = partly selected, 2 = nothing selected
    public static void updateCheckStatus(final CleanType cleanType) {
        // Walks the items once. Cache and residue items are selected when selectedCount is above 0
        // and partial when it is below their file count; other items are selected only when
        // selectedCount is 1. Selected and unselected items in either order give 1, only selected
        // give 0, and none selected or an empty group gives 2. Example: APK counts 1, 0, 1 set
        // hasFullSelect first, then the 0 finds it set and yields 1.
        boolean hasPartSelect = false;
        boolean hasUnselected = false;
        boolean hasFullSelect = false;
        int parentalSelect = 2;
        for (CleanItem item : cleanType.cleanItems) {
            if (cleanType.type == CleanFileHelper.PART_CACHE || cleanType.type == CleanFileHelper.PART_RESIDUE) {
                if (item.selectedCount > 0) {
                    List<Cache> junkFiles = (List<Cache>) item.cleanAction;
                    hasFullSelect = true;
                    if (item.selectedCount < junkFiles.size() || hasUnselected) {
                        hasPartSelect = true;
                        break;
                    }
                    continue;
                }
            } else if (item.selectedCount == 1) {
                hasFullSelect = true;
                if (hasUnselected) {
                    hasPartSelect = true;
                    break;
                }
                continue;
            }
            if (item.selectedCount != 0) {
                continue;
            }
            if (hasFullSelect) {
                hasPartSelect = true;
                break;
            }
            hasUnselected = true;
        }
        if (hasPartSelect) {
            parentalSelect = 1;
        } else if (hasFullSelect) {
            parentalSelect = 0;
        }
        cleanType.checkstatus = parentalSelect;
    }

    /**
     * Reads an APK file's manifest without installing it. Pointing sourceDir and publicSourceDir
     * at the file lets loadIcon and loadLabel read resources from the archive. The label replaces
     * the file name only when non-empty, and the icon is kept only when it is not the package
     * manager's default activity icon, compared by bitmap identity.
     */
    public void fillApkInfo(CleanItem junkItem, String fileName) {
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        PackageInfo apkInfo = pm.getPackageArchiveInfo(fileName, 0);
        // A file that cannot be read as an APK leaves the item with its file name.
        if (apkInfo == null) {
            return;
        }
        apkInfo.applicationInfo.sourceDir = fileName;
        apkInfo.applicationInfo.publicSourceDir = fileName;
        Drawable apkIcon = apkInfo.applicationInfo.loadIcon(pm);
        String apkName = (String) apkInfo.applicationInfo.loadLabel(pm);
        if (!TextUtils.isEmpty(apkName)) {
            junkItem.name = apkName;
        }
        if (apkIcon == null) {
            return;
        }
        if (apkIcon instanceof BitmapDrawable && pm.getDefaultActivityIcon() instanceof BitmapDrawable
                && ((BitmapDrawable) apkIcon).getBitmap() == ((BitmapDrawable) (pm.getDefaultActivityIcon())).getBitmap()) {
            return;
        }
        junkItem.icon = apkIcon;
    }

    private void addPatternEntries(HashMap<String, CleanItem> cleanItemMap, String[] contents) {
        String rule = contents[1];
        // Split on the literal "|||"; each pipe is escaped because split takes a regex.
        String[] rules = rule.split("\\|\\|\\|");
        File pathFile = new File(externalPath + rules[0]);
        if (!pathFile.exists()) {
            return;
        }
        // A slash in the second part separates the folder regex (head) from a fixed trailing
        // sub-path (rear), which keeps its leading slash.
        int slashIndex = rules[1].indexOf("/");
        File[] fs = pathFile.listFiles();
        if (slashIndex > -1) {
            String head = rules[1].substring(0, slashIndex);
            String rear = rules[1].substring(slashIndex);
            int length = fs == null ? 0 : fs.length;
            for (int j = 0; j < length; j++) {
                // Only folders whose whole name matches head are followed; Pattern.matches needs a
                // full match, not a substring.
                if (!fs[j].isDirectory() || !Pattern.matches(head, fs[j].getName())) {
                    continue;
                }
                File f = new File(fs[j].getAbsolutePath() + rear);
                if (!f.exists()) {
                    continue;
                }
                // Two parts: the sub-path itself is the entry. Three parts: the sub-path must be a
                // folder, and its files are matched against the third part.
                if (rules.length < 3) {
                    addCacheEntry(cleanItemMap, contents, f.getAbsolutePath());
                } else {
                    if (!f.isDirectory()) {
                        continue;
                    }
                    File[] files = f.listFiles();
                    addMatchedFiles(files, f.getAbsolutePath() + "/" + rules[2], cleanItemMap, contents);
                }

            }

        } else if (fs != null) {
            addMatchedFiles(fs, externalPath + rules[0] + "/" + rules[1], cleanItemMap, contents);

        }
    }

    /**
     * Adds each file whose whole absolute path matches the rule regex; a null listing adds
     * nothing.
     */
    private void addMatchedFiles(File[] files, String rule, HashMap<String, CleanItem> cleanItemMap, String[] contents) {
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (Pattern.matches(rule, files[i].getAbsolutePath())) {
                addCacheEntry(cleanItemMap, contents, files[i].getAbsolutePath());
            }
        }
    }

    /**
     * Empties only the instance map; scanJunk's local grouping map is separate.
     */
    public void clearCleanItemMap() {
        cleanItemMap.clear();
    }

    /**
     * Accepts names ending with the exact suffix, case-sensitive, so a name ending in ".APK" is
     * not matched.
     */
    static class SuffixFilter implements FilenameFilter {

        private String suffix;

        public SuffixFilter(String suffix) {
            this.suffix = suffix;
        }

        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(suffix);
        }

    }

    /**
     * Memory scan for API 21–23: each all-digit entry in /proc is a process id. Its cmdline and
     * uid are read, and processes with uid up to SHELL_UID (2000), no cmdline, a '/' in it or the
     * words zygote or system anywhere in it are dropped. The rest map to a package through
     * buildItemFromProcess and are added once per package unless listed as ignored or kept by the
     * last partial memory clean.
     */
    public void scanProcFs() {
        HashSet<String> addedPack = new HashSet<>();
        int currPid = android.os.Process.myPid();
        if (currPid <= 0) {
            return;
        }

        String procPath = "/proc";
        procPath = "/proc";
        String[] procFiles = new File(procPath).list();
        if (procFiles == null || procFiles.length <= 0) {
            Log.d("MMMMMMMMMMMMM", " ========" + procPath + "  is Null");
            return;
        }

        // Packages kept out of memory cleaning, stored as MemoryBean rows.
        List<MemoryBean> ignoreBeans = DaoManager.getInstance().getMemoryBeanDao().queryBuilder().list();
        HashSet<String> ignorePackages = new HashSet<>();
        if (ignoreBeans != null) {

            for (MemoryBean memoryBean : ignoreBeans) {
                ignorePackages.add(memoryBean.packageName);
            }
        }


        for (int i = 0; i < procFiles.length; i++) {
            // Non-numeric /proc entries such as self or meminfo are not processes and are skipped.
            if (TextUtils.isEmpty(procFiles[i]) || !TextUtils.isDigitsOnly(procFiles[i])) {
                continue;
            }
            int pid = Integer.parseInt(procFiles[i]);
            String cmdline = readCmdline(pid);
            if (cmdline != null)
                cmdline = cmdline.trim();
            int uid = CleanHelper.getInstance().getProcessUid(pid);
            if (uid <= android.os.Process.SHELL_UID) {
                // below AID (Android id).
                continue;
            }
            // The substring test also drops names such as com.android.systemui, since any
            // occurrence of "system" counts.
            if (cmdline == null || cmdline.contains("/") || cmdline.contains("zygote") ||
                    cmdline.contains("system")) {
                continue;
            }

            CleanItem item = buildItemFromProcess(cmdline, uid, pid);
            if (item == null) continue;
            if (addedPack.contains(item.getPackageName())) {
                continue;
            }
            if (memoryItem != null && memoryItem.cachePacageLastClear != null &&
                    memoryItem.cachePacageLastClear.contains(item.getPackageName())) {
                continue;
            }
            if (ignorePackages.contains(item.getPackageName())) {
                continue;
            }
            memoryItems.add(item);
            addedPack.add(item.getPackageName());
            // Unlike the other two scanners, items of size 0 are not filtered out here.
            memoryType.totalSize += item.totalSize;
        }
    }

    /**
     * The file holds the process name; the caller trims it and treats null as no name.
     */
    private String readCmdline(int pid) {
        File cmdline = new File("/proc/" + pid + "/cmdline");
        return CleanHelper.getInstance().readFileContent(cmdline);
    }

    /**
     * Picks the scanner by API level: 24+ running services, 21–23 /proc, older running app
     * processes, then closes the memory part through finishMemoryScan. When DeviceUtils says to
     * skip, it returns before both.
     */
    public void scanMemory() {
        if (DeviceUtils.shouldSkipMemoryScan()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            scanRunningServices();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanProcFs();
        } else {
            scanRunningProcesses();
        }
        Log.d("cleaner_debug", "内存扫描完毕");
        finishMemoryScan();
    }

    /**
     * Pre-API-21 scanner over getRunningAppProcesses. The ignored packages from the MemoryBean
     * table seed the same set used to de-duplicate, so one check covers both. Items with no size,
     * this app's own package (matched as a substring) and packages kept by the last partial memory
     * clean are skipped.
     */
    private void scanRunningProcesses() {
        HashSet<String> allPackageName = new HashSet<>();
        ActivityManager am;
        am = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        List<MemoryBean> ignoreBeans = DaoManager.getInstance().getMemoryBeanDao().queryBuilder().list();
        if (ignoreBeans != null) {

            for (MemoryBean memoryBean : ignoreBeans) {
                allPackageName.add(memoryBean.packageName);
            }
        }
        for (ActivityManager.RunningAppProcessInfo procinfo : processes) {
            CleanItem item = buildItemFromProcess(procinfo.processName, procinfo.uid, procinfo.pid);
            if (item == null) continue;
            if (allPackageName.contains(item.getPackageName())) {
                continue;
            }
            if (item.totalSize <= 0) {
                continue;
            }
            //跳过自己
            if (item.getPackageName().contains(SuApplication.getInstance().getPackageName())) {
                continue;
            }
            if (memoryItem != null && memoryItem.cachePacageLastClear != null &&
                    memoryItem.cachePacageLastClear.contains(item.getPackageName())) {
                continue;
            }
            memoryItems.add(item);
            allPackageName.add(item.getPackageName());
            memoryType.totalSize += item.totalSize;
        }
    }

    /**
     * Turns a process name into a memory item, or null. Names with the whitelist's own prefix are
     * refused first. The package is resolved from the name and uid; only a package found in the
     * startup snapshot whose CleanHelper category is 1 or 2 produces an item, and every other path
     * returns null.
     */
    private CleanItem buildItemFromProcess(String cmdline, int uid, int pid) {
        if (cmdline != null && CleanWhitelist.hasOwnPrefix(cmdline)) {
            return null;
        }
        String pkgName = resolveProcessPackage(uid, cmdline);
        PackageInfo pi = null;
        for (PackageInfo item : installedPackages) {
            if (item != null && item.packageName.equals(pkgName)) {
                pi = item;
                break;
            }
        }
        if (pi == null) {
            try {
                pi = pkgManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pi == null) {
                try {
                    pi = pkgManager.getPackageInfo(pkgName, PackageManager.GET_SERVICES);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            int category = CleanHelper.getInstance().getAppCategory(pi);
            if (category == 1 || category == 2) {
                return buildProcessItem(pid, pkgName);
            }
        }
        return null;
    }

    /**
     * API 24+ scanner over running services, asking for up to 65,536 entries. Services with uid up
     * to SHELL_UID, packages kept by the last partial memory clean and packages in the MemoryBean
     * table are filtered by the service's own package before any lookup. The rest are built from
     * the hosting process name, de-duplicated by package, and must have a positive size and not be
     * this app.
     */
    private void scanRunningServices() {
        ActivityManager am = (ActivityManager) SuApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        HashSet<String> allPackageName = new HashSet<>();
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(65536);
        List<MemoryBean> memoryBeans = DaoManager.getInstance().getMemoryBeanDao().queryBuilder().list();
        HashSet<String> ignorePackages = new HashSet<>();
        if (memoryBeans != null) {

            for (MemoryBean memoryBean : memoryBeans) {
                ignorePackages.add(memoryBean.packageName);
            }
        }
        for (ActivityManager.RunningServiceInfo procinfo : services) {
            if (procinfo.uid <= android.os.Process.SHELL_UID || (memoryItem != null && memoryItem.cachePacageLastClear != null &&
                    memoryItem.cachePacageLastClear.contains(procinfo.service.getPackageName())) || ignorePackages.contains(procinfo.service.getPackageName())) {
                continue;
            }
            CleanItem item = buildItemFromProcess(procinfo.process, procinfo.uid, procinfo.pid);
            if (item == null) continue;
            if (allPackageName.contains(item.getPackageName())) {
                continue;
            }
            if (item.totalSize <= 0) {
                continue;
            }
            //跳过自己
            if (item.getPackageName().contains(SuApplication.getInstance().getPackageName())) {
                continue;
            }
            memoryItems.add(item);
            allPackageName.add(item.getPackageName());
            memoryType.totalSize += item.totalSize;
        }
    }

    /**
     * Finds which package owns a process name. The part before ':' is tried first, so
     * "com.example.app:push" gives "com.example.app" when that is a known package. Otherwise the
     * uid's packages are listed; a direct name match wins, else each package's activities and then
     * services are searched for a processName equal to that part. Returns "" when the uid has no
     * packages or nothing matches.
     */
    private String resolveProcessPackage(int uid, String cmdline) {
        ActivityInfo[] pinfos;
        PackageInfo pi;

        String pkg = cmdline;

        if (cmdline.contains(":")) {

            int psPos = cmdline.indexOf(":");
            pkg = cmdline.substring(0, psPos);
        }

        pi = packageInfos.get(pkg);
        if (pi != null) {

            return pkg;
        }

        // A uid can be shared by several packages, so each of them is a candidate.
        String[] arrayPkgs = pkgManager.getPackagesForUid(uid);
        if (arrayPkgs == null) return "";
        Set<String> pkgs = new HashSet<String>();
        pkgs.addAll(Arrays.asList(arrayPkgs));
        if (pkgs.contains(pkg)) {
            return pkg;
        }
        for (String s : pkgs) {
            pi = null;
            try {
                pi = pkgManager.getPackageInfo(s, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pi != null) {
                pinfos = pi.activities;
                if (pinfos != null) {
                    for (int j = 0; j < pinfos.length; j++) {
                        // Compares the declared process name with the part before ':', not with
                        // the full process name.
                        if (pinfos[j].processName.equals(pkg)) {
                            return pi.packageName;
                        }
                    }
                }
            }
            try {
                pi = pkgManager.getPackageInfo(s, PackageManager.GET_SERVICES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (pi != null) {
                ServiceInfo[] services = pi.services;

                if (services != null) {

                    for (int n = 0; n < services.length; n++) {
                        if (services[n].processName.equals(pkg)) {
                            return pi.packageName;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Takes the package name from the scheme-specific part of the intent's data URI, the text
     * after "package:", and posts it as an UninstallAppEvent for the screens listening on
     * EventBus.
     */
    public static class CleanAppReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String pkgName = intent.getData().getSchemeSpecificPart();
            Log.d("cleaner_debug", "--------卸载成功" + pkgName);
            EventBus.getDefault().post(new UninstallAppEvent(pkgName));
        }
    }


}
