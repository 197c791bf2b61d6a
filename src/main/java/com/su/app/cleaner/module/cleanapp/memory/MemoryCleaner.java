/*
 * Finds apps that are running or were recently used, shows them as memory-cleaning candidates,
 * stops the ones the user checks, and records those cleanings in the database so the same apps are
 * hidden for three minutes afterwards. scan() resets the shared singleton state and caches the
 * installed packages. It then picks one discovery strategy by SDK level: usage stats, running
 * services, /proc, or running app processes. Every strategy except usage stats turns a process
 * into a bean through resolveProcess, then resolvePackageName, then createMemoryBean. The
 * addedPackages set deduplicates across all of them. markCleaned and saveCleanRecords write the
 * records that the next scan() reads back.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.CleanItem;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.RunningAppScanner;
import com.su.app.cleaner.dao.CleanItemDao;
import com.su.app.cleaner.dao.CleanPhoneItem;
import com.su.app.cleaner.dao.CleanPhoneItemDao;
import com.su.app.cleaner.dao.DaoManager;
import com.su.app.cleaner.module.cleanapp.CleanWhitelist;
import com.su.app.cleaner.module.cleanapp.SettingHelperActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MemoryCleaner {
    /**
     * Request code passed to startActivityForResult by both force-stop launchers, so the calling
     * activity can match the result in onActivityResult.
     */
    public static final int REQUEST_CODE_CLEAN = 3;
    public static final int LEVEL_PARTIAL = 2;

    /**
     * 内存垃圾列表
     */
    private  List<MemoryBean> candidateBeans = new CopyOnWriteArrayList<>();

    /**
     * Subset of candidateBeans whose canDeepClean flag is true, rebuilt at the end of each scan.
     * Because it is copy-on-write, startForceStopAll can remove entries while iterating without a
     * ConcurrentModificationException.
     */
    private  List<MemoryBean> deepCleanBeans = new CopyOnWriteArrayList<>();

    /**
     * Package names that must not be added again: this app's own package, every dbBeans package,
     * and each package already turned into a bean during the current scan. One package with
     * several processes or services therefore yields a single bean.
     */
    HashSet<String> addedPackages = new HashSet<>();

    /**
     * Rows loaded from the memory bean DAO on each scan; only their package names are used, to
     * exclude those packages.
     */
    List<MemoryBean> dbBeans;

    /**
     * Persisted record with index 4. It is loaded by scan and created with id 4 by markCleaned or
     * saveCleanRecords when absent. clearAll does not reset it.
     */
    CleanPhoneItem lastCleanRecord = null;

    /**
     * Set of installed package names, used for constant-time exact matches in resolvePackageName.
     */
    HashSet<String> installedPackageNames = new HashSet<>();

    /**
     * Installed PackageInfo objects fetched with flags 0, searched linearly by resolveProcess.
     */
    List<PackageInfo> installedPackages = new ArrayList<>();

    private MemoryCleaner() {
    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first touched, and JVM class
     * initialisation makes that creation thread-safe without locking.
     */
    public static MemoryCleaner getInstance() {
        return MemoryCleaner.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        public static MemoryCleaner INSTANCE = new MemoryCleaner();
    }

    /**
     * Linux /proc/<pid>/cmdline holds the process arguments separated by NUL bytes; callers trim
     * the result.
     */
    private String readProcessCmdline(int pid) {
        return CleanHelper.getInstance().readFileToString(new File("/proc/" + pid + "/cmdline"));
    }


    /**
     * 扫描结果
     */
    public List<MemoryBean> getCandidateBeans() {
        // Returns the live list itself, so later scans and removals are visible to the caller.
        return candidateBeans;
    }

    /**
     * Leaves dbBeans and lastCleanRecord untouched; scan reloads both.
     */
    public void clearAll() {
        DebugLog.logDebug("memory clear >>>>>>>>>");
        candidateBeans.clear();
        deepCleanBeans.clear();
        installedPackageNames.clear();
        installedPackages.clear();
        addedPackages.clear();
    }

    /**
     * 扫描
     */
    public void scan() {
        // Starts from empty collections so that repeated scans do not accumulate duplicates.
        clearAll();
        List<PackageInfo> appInfoList = SuApplication.getInstance().getPackageManager().getInstalledPackages(0);
        for (PackageInfo app : appInfoList) {
            if (TextUtils.isEmpty(app.packageName)) {
                continue;
            }
            installedPackages.add(app);
            installedPackageNames.add(app.packageName);
        }
        // Pre-seeding this app's package keeps it out of every strategy's results.
        addedPackages.add(SuApplication.getInstance().getPackageName());
        dbBeans = DaoManager.getInstance().getMemoryBeanDao().queryBuilder().list();
        if (dbBeans != null) {
            for (MemoryBean temp : dbBeans) {
                addedPackages.add(temp.packageName);
            }
        }
        // On O and later nothing is scanned without usage-access permission, so the list stays
        // empty. N and N_MR1 use running services, LOLLIPOP to M reads /proc, and older levels use
        // running app processes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (CleanHelper.getInstance().hasUsageStatsPermission(SuApplication.getInstance())) {
                scanUsageStats();
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            scanRunningServices();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Log.d("MMMMMMMMMMMM", "    android   LOLLIPOP");
            scanProcFs();
        } else {
            scanRunningAppProcesses();
        }
        // Built after the strategy runs and before the time filter below. This list therefore
        // stays filled even when the filter empties candidateBeans.
        for (MemoryBean memoryBean : candidateBeans) {
            if (memoryBean.canDeepClean) {
                DebugLog.logDebug("memoryBean.packageName = " + memoryBean.packageName);
                deepCleanBeans.add(memoryBean);
            }
        }
        List<CleanPhoneItem> cleanPhoneItems = DaoManager.getInstance().getCleanPhoneItemDao().
                queryBuilder().where(CleanPhoneItemDao.Properties.Index.eq(4)).list();
        if (cleanPhoneItems != null && !cleanPhoneItems.isEmpty()) {
            lastCleanRecord = cleanPhoneItems.get(0);
            // Clears the cached package list only on the in-memory copy; nothing is written back
            // here.
            if(lastCleanRecord != null && lastCleanRecord.cachePacageLastClear!=null){
                lastCleanRecord.cachePacageLastClear.clear();
            }
        }
        // 180000 ms is three minutes. For example, a clean 120000 ms ago gives 120000 < 180000, so
        // suppression applies; one 200000 ms ago shows the full list.
        if (lastCleanRecord != null && (System.currentTimeMillis() - lastCleanRecord
                .getLastCleanTime()) < 180000L) {
            // Clean type 0 is written by saveCleanRecords when every candidate was checked, so the
            // whole list is hidden.
            if (lastCleanRecord.getCleanType() == 0) {
                //已经清理过了
                candidateBeans.clear();
                return;
            } else if (lastCleanRecord.getCleanType() == 1) {
                //清理了一部分
                List<CleanItem> cleanItems = DaoManager.getInstance().getCleanItemDao().
                        queryBuilder().where(CleanItemDao.Properties.PIndex.eq(4)).list();
                DebugLog.logDebug("hahaa  part。。。。。。cleanItems.size() = " + cleanItems.size());
                if (cleanItems != null && !cleanItems.isEmpty()) {
                    for (CleanItem cleanItem : cleanItems) {
                        // Removing inside this loop works because the copy-on-write iterator walks
                        // a snapshot. The break stops after the first match, since each package
                        // occurs once.
                        for (MemoryBean memoryBean : candidateBeans) {
                            if (cleanItem.getPackageName().equals(memoryBean.packageName) &&(System.currentTimeMillis() - cleanItem.getLastCleanTime())
                                    < 180000L) {
                                //处理单独的时间
                                DebugLog.logDebug("hahaa  part clean last 。。。。。。cleanItem.getPackageName() = " + cleanItem.getPackageName()
                                        + "cleanItem name = " + memoryBean.name);
                                candidateBeans.remove(memoryBean);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Treats every numeric entry under /proc as a pid, reads its command line and uid, and
     * resolves it to an app bean. Unlike the other process scanners, it keeps beans whose size is
     * 0.
     */
    public void scanProcFs() {
        if (android.os.Process.myPid() <= 0) {
            return;
        }
        int mPid = 0;
        ActivityManager amg = (ActivityManager) SuApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = SuApplication.getInstance().getPackageManager();
        File sysProcDir = new File("/proc");
        String sysFileString[] = sysProcDir.list();
        if (sysFileString != null && sysFileString.length > 0) {
            for (int i = 0; i < sysFileString.length; i++) {
                // Skips non-numeric entries such as self or meminfo, so parseInt never throws.
                if (TextUtils.isEmpty(sysFileString[i]) || !TextUtils.isDigitsOnly(sysFileString[i])) {
                    continue;
                }
                mPid = Integer.parseInt(sysFileString[i]);
                String processName = readProcessCmdline(mPid);
                if (processName != null) {
                    // String.trim also strips the trailing NUL bytes from cmdline, because they
                    // are below U+0020.
                    processName = processName.trim();
                }
                int mUid = CleanHelper.getInstance().getUidForPid(mPid);
                // Keeps only uids above the shell UID (app processes) and drops names containing a
                // slash, such as native binaries, as well as zygote and system processes.
                if (mUid > android.os.Process.SHELL_UID && processName != null && !processName.contains("/") &&
                        !processName.contains("zygote") && !processName.contains("system")) {
                    //开始过滤
                    MemoryBean memoryBean = resolveProcess(amg, pm, processName, mUid, mPid);
                    // The own-package test is a substring match, so any package whose name
                    // contains this app's package name is also skipped.
                    if (memoryBean == null || addedPackages.contains(memoryBean.getPackageName())
                            || memoryBean.getPackageName().contains(SuApplication.getInstance().getPackageName())) {
                        continue;
                    }
                    candidateBeans.add(memoryBean);
                    addedPackages.add(memoryBean.getPackageName());
                }
            }
        } else {
            Log.d("MMMMMMMMMMMMM", " ========/proc  is Null");
        }
    }

    /**
     * Pre-LOLLIPOP path. It uses the framework's process list instead of reading /proc, and drops
     * beans with no measurable memory.
     */
    private void scanRunningAppProcesses() {
        ActivityManager amg = (ActivityManager) SuApplication.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = SuApplication.getInstance().getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> runningApps = amg.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo temp;
        for (int i = 0, size = runningApps.size(); i < size; i++) {
            temp = runningApps.get(i);
            MemoryBean memoryBean = resolveProcess(amg, pm, temp.processName, temp.uid, temp.pid);

            if (memoryBean == null || addedPackages.contains(memoryBean.getPackageName()) || memoryBean.getSize() <= 0 ||
                    memoryBean.getPackageName().contains(SuApplication.getInstance().getPackageName())) {
                continue;
            }
            candidateBeans.add(memoryBean);
            addedPackages.add(memoryBean.getPackageName());
        }
    }
    /**
     * Returns null for names with a whitelisted prefix. Otherwise it maps the process to a package
     * and looks that package up in installedPackages. A bean is returned only when the package is
     * found there and getAppType gives 1 or 2; every other path ends in null.
     */
    private MemoryBean resolveProcess(ActivityManager activityManager,PackageManager pm, String processName, int uid, int pid) {
        if (processName != null && CleanWhitelist.hasOwnPrefix(processName)) {
            return null;
        }
        String packageName = resolvePackageName(pm, uid, processName);
        PackageInfo appInfo = null;
        for (PackageInfo app : installedPackages) {
            if(app!=null) {
                if ((app.packageName).equals(packageName)) {
                    appInfo = app;
                    break;
                }
            }
        }
        if(appInfo == null) {
            try {
                appInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }catch(Exception e){
            }
            if(appInfo == null){
                try {
                    pm.getPackageInfo(packageName, PackageManager.GET_SERVICES);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }else{
            int appType = CleanHelper.getInstance().getAppType(appInfo);
            //只保留类型 1 和 2 的应用
            if (appType == 1 || appType == 2){
                return createMemoryBean(activityManager, pid, packageName);
            }
        }
        return null;
    }

    /**
     * Measures the pid's private dirty memory and fills in icon, label, package name and
     * deep-clean flag, preselecting the bean. Without memory info it returns a size-0 bean named
     * after the package with the launcher icon. On any exception the bean gets an empty name and
     * the launcher icon.
     */
    public MemoryBean createMemoryBean(ActivityManager amg, int pid, String packageName) {
        Drawable drawable;
        String label;
        MemoryBean memoryBean = new MemoryBean();
        try {
            Debug.MemoryInfo[] memInfo = amg.getProcessMemoryInfo(new int[]{pid});
            if (memInfo == null || memInfo.length == 0 || memInfo[0] == null) {
                memoryBean.name = packageName;
                memoryBean.setSize(0L);
                memoryBean.icon = SuApplication.getInstance().getResources().getDrawable(R.mipmap.ic_launcher);
                return memoryBean;
            }
            // getTotalPrivateDirty is in kilobytes, so this converts to bytes, e.g. 51200 KB
            // becomes 52,428,800.
            long memSize = memInfo[0].getTotalPrivateDirty() * 1024L;
            PackageManager pm = SuApplication.getInstance().getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            drawable = packageInfo.applicationInfo.loadIcon(pm);
            label = packageInfo.applicationInfo.loadLabel(pm).toString();
            memoryBean.setSize(memSize);
            memoryBean.icon = drawable;
            memoryBean.name = label;
            memoryBean.setPackageName(packageName);
            // Whether the package may go to the force-stop list depends only on the whitelist;
            // scan copies beans with this flag into deepCleanBeans.
            memoryBean.setCanDeepClean(CleanWhitelist.isCleanable(packageName));
            memoryBean.isChecked = true;
        } catch (Exception e) {
            memoryBean.name = "";
            memoryBean.icon = SuApplication.getInstance().getResources().getDrawable(R.mipmap.ic_launcher);
        }
        return memoryBean;
    }

    /**
     * 扫描需要清理的服务
     */
    private void scanRunningServices() {
        // The scanner used from N up to, but not including, O.
        ActivityManager amg = (ActivityManager) SuApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = SuApplication.getInstance().getPackageManager();

        ActivityManager.RunningServiceInfo temp;
        int size;
        // The argument is the maximum number of services returned, so the list is capped at 65536
        // entries.
        List<ActivityManager.RunningServiceInfo> runningApps = amg.getRunningServices(65536);
        for (int i = 0, uid, pid; i < (size = runningApps.size()); i++) {
            temp = runningApps.get(i);
            // Services running under system uids, at or below the shell UID, are skipped before
            // any package lookup.
            if ((uid = temp.uid) <= android.os.Process.SHELL_UID) {
                continue;
            }
            MemoryBean memoryBean = resolveProcess(amg,pm, temp.process, uid, temp.pid);
            if (memoryBean == null || addedPackages.contains(memoryBean.getPackageName()) || memoryBean.getSize() <= 0 ||
                    memoryBean.getPackageName().contains(SuApplication.getInstance().getPackageName())) {
                continue;
            }
            candidateBeans.add(memoryBean);
            addedPackages.add(memoryBean.getPackageName());
        }
    }

    /**
     * 找出进程关联得应用名
     *
     * @param pm          pm
     * @param uid         uid
     * @param processName 进程名
     * @return 返回packageName
     */
    private String resolvePackageName(PackageManager pm, int uid, String processName) {
        //1.判断是否为com.test.name:pushservice类型，是则去除:后的进程,返回真实包名
        if (processName.contains(":")) {
            processName = processName.substring(0, processName.indexOf(":"));
        }
        //2.判断是否为精确已安装包名
        if (installedPackageNames.contains(processName)) {
            return processName;
        }
        //3,uid反查packagename，再和processname比较获取准确包名
        String[] packageNames = pm.getPackagesForUid(uid);
        Set<String> names = new HashSet<>();
        if (packageNames == null) {
            return "";
        }
        names.addAll(Arrays.asList(packageNames));
        if (names.contains(processName)) {
            return processName;
        }
        PackageInfo info;
        for (String packageName : names) {
            // Reset for each package, so a lookup failure cannot reuse the previous package's
            // info.
            info = null;
            try {
                info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            if (info != null) {
                ActivityInfo[] ai = info.activities;
                if (ai != null) {
                    for (int i = 0; i < ai.length; i++) {
                        if (ai[i].processName.equals(processName)) {
                            return info.packageName;
                        }
                    }
                }
            }
            // If this lookup throws, info still holds the GET_ACTIVITIES result, whose services
            // field is null, so the services loop below is skipped.
            try {
                info = pm.getPackageInfo(packageName, PackageManager.GET_SERVICES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
            if (info != null) {
                ServiceInfo[] ai = info.services;
                if (ai != null) {
                    for (int i = 0; i < ai.length; i++) {
                        if (ai[i].processName.equals(processName)) {
                            return info.packageName;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Lists packages seen in usage stats over roughly the last 40 minutes that spent more than 10
     * ms in the foreground and have app type 1. Beans are built directly here, without memory
     * measurement, so their size is never set.
     */
    private void scanUsageStats() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            MemoryBean memoryBean;
            Drawable drawable;
            String label;
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) SuApplication.getInstance().getSystemService("usagestats");
            List<UsageStats> usageStatsArrayList = null;
            try {
                // The window ends 3000 ms after now and starts 1000*60*40 = 2,400,000 ms (40
                // minutes) before that end.
                long time = System.currentTimeMillis() + 3000;
                usageStatsArrayList = mUsageStatsManager.queryUsageStats(
                        UsageStatsManager.INTERVAL_BEST,
                        time - 1000 * 60 * 40, time);

                for (UsageStats stats : usageStatsArrayList) {
                    if (stats.getTotalTimeInForeground() <= 10) {
                        continue;
                    }

                    memoryBean = new MemoryBean();
                    PackageInfo packageInfo = CleanHelper.getInstance().getPackageInfo(SuApplication.getInstance(), stats.getPackageName());
                    int appType = CleanHelper.getInstance().getAppType(packageInfo);
                    // Narrower than resolveProcess, which also accepts type 2.
                    if (appType != 1) {
                        continue;
                    }

                    try {
                        PackageManager pm = SuApplication.getInstance().getApplicationContext().getPackageManager();
                        packageInfo = pm.getPackageInfo(stats.getPackageName(), 0);
                        drawable = packageInfo.applicationInfo.loadIcon(pm);
                        label = packageInfo.applicationInfo.loadLabel(pm).toString();
                        memoryBean.icon = drawable;
                        memoryBean.name = label;
                        memoryBean.setPackageName(stats.getPackageName());
                        memoryBean.setCanDeepClean(CleanWhitelist.isCleanable(stats.getPackageName()));
                        memoryBean.isChecked = true;
                    } catch (Exception e) {
                        memoryBean.name = "";
                        memoryBean.icon = SuApplication.getInstance().getResources().getDrawable(R.mipmap.ic_launcher);
                    }

                    // Deduplicates against the pre-seeded and already-added packages, because
                    // usage stats can report a package more than once.
                    if (!addedPackages.contains(memoryBean.packageName)) {
                        candidateBeans.add(memoryBean);
                        addedPackages.add(memoryBean.packageName);
                    }
                }
            } catch (Exception e) {
                Collections.emptyList();
            }
        }
    }

    /**
     * Prunes unchecked beans from the deep list, then opens SettingHelperActivity in batch
     * force-stop mode. The pruning lasts until the next scan; selectAllDeepItems can recheck the
     * remaining beans but cannot restore removed ones.
     */
    public void startForceStopAll(Activity activity) {
        DebugLog.logDebug(" deepMemoryCleanList.size() = " + deepCleanBeans.size());
        for (MemoryBean memoryBean : deepCleanBeans) {
            if (!memoryBean.isChecked) {
                deepCleanBeans.remove(memoryBean);
            }
        }
        DebugLog.logDebug(" deepMemoryCleanList.size()  222 = " + deepCleanBeans.size());
        Intent intent = new Intent(activity, SettingHelperActivity.class);
        intent.putExtra("cleanType", "nox_app_force_stop");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isRunning", true);
        activity.startActivityForResult(intent, REQUEST_CODE_CLEAN);
    }

    /**
     * Same launch as startForceStopAll, but in single-package mode, with the target passed in the
     * singlePackage extra.
     */
    public void startForceStopPackage(Activity activity, String packageName) {
        Intent intent = new Intent(activity, SettingHelperActivity.class);
        intent.putExtra("cleanType", "nox_app_force_stop_single");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isRunning", true);
        intent.putExtra("singlePackage", packageName);
        activity.startActivityForResult(intent, REQUEST_CODE_CLEAN);
    }

    public void selectAllDeepItems() {
        for (MemoryBean memoryBean : deepCleanBeans) {
            memoryBean.isChecked = true;
        }
    }

    /**
     * Returns the live list, so pruning by startForceStopAll shows up in it.
     */
    public List<MemoryBean> getDeepMemoryList() {
        DebugLog.logDebug("getDeepMemoryList deepMemoryCleanList = " + deepCleanBeans.size());
        return deepCleanBeans;
    }

    /**
     * Kills checked candidates without writing any records; saveCleanRecords does both.
     */
    public void stopCheckedApps() {
        for (MemoryBean bean : candidateBeans) {
            if (bean.isChecked){
                RunningAppScanner.getInstance().killBackgroundProcess(SuApplication.getInstance(),bean.packageName);
            }
        }
    }

    /**
     * Kills one package and upserts its CleanItem, reusing the existing row for that package and
     * index 4 so no duplicate appears. It then stamps the shared record as a partial clean (type
     * 1), which is what makes scan hide this package for three minutes. The record's clean size
     * becomes this bean's size alone, not a running total.
     */
    public void markCleaned(MemoryBean memoryBean) {
        RunningAppScanner.getInstance().killBackgroundProcess(SuApplication.getInstance(),memoryBean.packageName);
        List<CleanItem> cleanItemList = DaoManager.getInstance().getCleanItemDao().
                queryBuilder().where(CleanItemDao.
                Properties.PIndex.eq(4), CleanItemDao.Properties.PackageName.eq(memoryBean.getPackageName())).list();
        CleanItem cleanItem = null;
        if (cleanItemList != null && !cleanItemList.isEmpty()) {
            DebugLog.logDebug("clean ITem.size = " + cleanItemList.size());
            cleanItem =  cleanItemList.get(0);
        }else {
            cleanItem = new CleanItem();
        }
        cleanItem.setCleanType(0);
        cleanItem.setPackageName(memoryBean.packageName);
        cleanItem.setPIndex(4);
        cleanItem.setLastCleanTime(System.currentTimeMillis());
        DaoManager.getInstance().getCleanItemDao().insertOrReplace(cleanItem);
        if (lastCleanRecord == null){
            lastCleanRecord = new CleanPhoneItem();
            lastCleanRecord.setId(4L);
            lastCleanRecord.setIndex(4);
        }
        lastCleanRecord.setCleanType(1);
        lastCleanRecord.setCleanSize(memoryBean.size);
        lastCleanRecord.setLastCleanTime(System.currentTimeMillis());
        DaoManager.getInstance().getCleanPhoneItemDao().insertOrReplace(lastCleanRecord);
    }

    /**
     * Kills each checked candidate and stores the outcome. For example, 2 of 5 checked is stored
     * as type 1 with the two items saved. 5 of 5 is stored as type 0. With no candidates, 0 == 0
     * also gives type 0. With candidates but none checked, the method returns without writing
     * anything.
     */
    public void saveCleanRecords() {
        List<CleanItem> cleanItems = new ArrayList<>();
        long time = System.currentTimeMillis();
        long size = 0;
        for (MemoryBean bean : candidateBeans) {
            if (bean.isChecked){
                RunningAppScanner.getInstance().killBackgroundProcess(SuApplication.getInstance(),bean.packageName);
                CleanItem cleanItem = new CleanItem();
                cleanItem.setCleanType(0);
                cleanItem.setPackageName(bean.packageName);
                cleanItem.setPIndex(4);
                cleanItem.setLastCleanTime(time);
                cleanItems.add(cleanItem);
                size+=bean.size;
            }
        }
        if (lastCleanRecord==null){
            lastCleanRecord = new CleanPhoneItem();
            lastCleanRecord.setId(4L);
            lastCleanRecord.setIndex(4);
        }

        if (cleanItems.size() < candidateBeans.size() && cleanItems.size() > 0){
            lastCleanRecord.setCleanType(1);
            DaoManager.getInstance().getCleanItemDao().insertOrReplaceInTx(cleanItems);
        }else if (cleanItems.size() == candidateBeans.size()){
            // Type 0 makes scan drop the whole list without reading items, so all stored
            // per-package rows are cleared here.
            DaoManager.getInstance().getCleanItemDao().deleteAll();
            lastCleanRecord.setCleanType(0);
        }else {
            return;
        }

        // Sum of the checked beans' sizes, in bytes for beans measured by createMemoryBean.
        lastCleanRecord.setCleanSize(size);
        lastCleanRecord.setLastCleanTime(System.currentTimeMillis());
        DaoManager.getInstance().getCleanPhoneItemDao().insertOrReplace(lastCleanRecord);
    }
}
