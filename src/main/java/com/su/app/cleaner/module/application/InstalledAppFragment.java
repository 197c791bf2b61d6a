/*
 * Lists the user's installed non-system apps, other than this app, with their storage sizes, and
 * lets the user uninstall them one at a time. PackageLoadTask reads the packages on a worker
 * thread and fills packageInfoMap. On Oreo and above, loadStorageStats reads sizes on that thread;
 * below Oreo, one size request per package goes through PackageStatsObserver into onPackageStats,
 * with scanWatchdog as a timeout. Both paths post message 0 for each app and message 1 when done,
 * and onMessage builds installedApps and totalSize from them. Uninstalls go through selectedApps
 * as a queue: each return from the system uninstall screen starts the next one, and
 * finishUninstall then checks which packages are really gone.
 */
package com.su.app.cleaner.module.application;

import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.InstalledAppBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.common.utils.AppCacheUtils;
import com.su.app.cleaner.common.utils.DateTimeFormatUtil;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.common.utils.DeviceUtils;
import com.su.app.cleaner.common.utils.WeakHandler;
import com.su.app.cleaner.common.widget.DividerItemDecoration;
import com.su.app.cleaner.common.widget.layoutmanager.WrapperLinearLayoutManager;
import com.su.app.cleaner.module.application.installed.InstalledAppAdapter;
import com.su.app.cleaner.module.cleanapp.listener.WhiteListListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InstalledAppFragment extends Fragment implements View.OnClickListener, WeakHandler.MessageListener, WhiteListListener {
    /**
     * setupViews creates the adapter over installedApps, and refreshSummary calls
     * notifyDataSetChanged after that list changes.
     */
    InstalledAppAdapter appAdapter;
    @BindView(R.id.btn_uninstall)
    Button btnUninstall;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.lly_content)
    LinearLayout llyContent;
    /**
     * Rows on screen: appended by message 0 and removed only after the package manager confirms an
     * app is gone.
     */
    private List<InstalledAppBean> installedApps = new ArrayList<>();
    /**
     * Keyed by package name and filled by PackageLoadTask before onPostExecute runs;
     * onPackageStats looks up each callback here, and its size is the number of callbacks expected
     * below Oreo.
     */
    private HashMap<String, PackageInfo> packageInfoMap = new HashMap<>();
    private WeakHandler handler = new WeakHandler(this);
    /**
     * Counts onPackageStats calls received before the scan finished, including calls for unknown
     * packages; scanWatchdog compares snapshots of it.
     */
    private int completedCount;
    /**
     * Sum of toatalSize over the apps added by message 0, reduced whenever an app is removed;
     * shown in the summary line.
     */
    private long totalSize;
    /**
     * Uninstall queue taken from the front by uninstallNext; filled by checked rows and by the
     * dialog's OK button.
     */
    private List<InstalledAppBean> selectedApps = new ArrayList<>();
    /**
     * Apps whose uninstall screen was opened during the current run; finishUninstall checks each
     * one and refreshSummary clears the list.
     */
    private List<InstalledAppBean> uninstallingApps = new ArrayList<>();
    /**
     * App whose settings details screen was opened with request code 2, checked again when that
     * screen returns.
     */
    private InstalledAppBean pendingApp = null;
    /**
     * Lets the dismiss listener, which runs on every dismissal, tell an OK press apart from
     * cancel, back or the details link.
     */
    boolean confirmed = false;
    // Ends the scan once no further package stats arrived within 2.8 seconds
    public Runnable scanWatchdog = new Runnable() {
        @Override
        public void run() {
            // Runs on its own thread, so the sleep does not block the UI. If 40 callbacks were
            // counted before the sleep and still 40 after it, the scan ends; if the count rose to
            // 45, a new thread runs this same Runnable for another 2.8 s wait.
            int startCount = completedCount;
            SystemClock.sleep(2800);
            // The scanFinished check stops message 1 from being sent a second time after
            // onPackageStats has already ended the scan.
            if (startCount == completedCount&&!scanFinished) {
                scanFinished = true;
                handler.sendEmptyMessage(1);
                DebugLog.logDebug("扫完了222。。。installedAppBeans.size() = "+installedApps.size());
            } else {
                new Thread(this).start();
            }

        }
    };
    /**
     * Once true, onPackageStats ignores later callbacks, and neither onPackageStats nor
     * scanWatchdog sends message 1 again.
     */
    private boolean scanFinished = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_manage_application, container, false);
        // Fills the @BindView fields through InstalledAppFragment_ViewBinding; setupViews depends
        // on these views being set.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // The task fills packageInfoMap in place. THREAD_POOL_EXECUTOR lets it run in parallel
        // with other AsyncTasks instead of waiting in the serial queue.
        PackageLoadTask task = new PackageLoadTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, packageInfoMap);
    }

    private void setupViews() {
        final WrapperLinearLayoutManager layoutManager = new WrapperLinearLayoutManager(getActivity());
        appAdapter = new InstalledAppAdapter(getActivity(), installedApps);
        appAdapter.setListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(appAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 2, Color.parseColor("#ebebeb")));
        // Gray means nothing is selected; refreshSummary and onItemCheckChanged switch it to blue
        // when selectedApps is not empty.
        btnUninstall.setBackgroundColor(getResources().getColor(R.color.clean_gray));
        btnUninstall.setOnClickListener(this);
        // The spinner stays visible until message 1 calls hideLoading.
        showLoading();
    }

    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onDeleteClicked(final int position) {
        // The position indexes installedApps directly, so adapter positions must match that list's
        // order.
        showAppInfoDialog(installedApps.get(position));
    }

    private void showAppInfoDialog(final InstalledAppBean appBean) {
        DebugLog.logDebug("installedAppBean = " + appBean);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View content = View.inflate(getActivity(), R.layout.dilaog_app_info, null);
        dialog.setView(content);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = content.findViewById(R.id.tv_title);
        ImageView ivIcon = content.findViewById(R.id.iv_icon);
        tvTitle.setText(appBean.name);
        ivIcon.setImageDrawable(appBean.iconLogo);
        TextView tvApp = content.findViewById(R.id.tv_app);
        TextView tvVersion = content.findViewById(R.id.tv_version);
        TextView tvDate = content.findViewById(R.id.tv_date);
        TextView tvSize = content.findViewById(R.id.tv_size);
        tvApp.setText(getActivity().getString(R.string.app_package, appBean.packageName));
        // A null version would be formatted as the text "null" by the string format, so it is
        // replaced with an empty string first.
        if (TextUtils.isEmpty(appBean.versionName)) {
            appBean.versionName = "";
        }
        tvVersion.setText(getActivity().getString(R.string.app_version, appBean.versionName));
        tvDate.setText(getActivity().getString(R.string.app_date, appBean.installTime));
        // A total of 0, as on Oreo and above when usage access was not granted, hides the size
        // row.
        if (appBean.toatalSize == 0) {
            tvSize.setVisibility(View.GONE);
        } else {
            tvSize.setText(getActivity().getString(R.string.app_size, CleanHelper.getInstance().formatFileSize(appBean.toatalSize)));
        }
        TextView tvDetail = content.findViewById(R.id.tv_detail);
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + appBean.packageName);//包名
                    intent.setData(uri);
                    pendingApp = appBean;
                    // Request code 2 makes onActivityResult check whether pendingApp was
                    // uninstalled from the settings screen.
                    startActivityForResult(intent, 2);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        TextView cancel = content.findViewById(R.id.tv_cancel);
        TextView ok = content.findViewById(R.id.tv_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = false;
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The flag is reset before queuing so a later dismissal does not add the app
                // again. Apps that were already checked stay ahead of this one in selectedApps, so
                // they are uninstalled first.
                if (confirmed) {
                    confirmed = false;
                    selectedApps.add(appBean);
                    uninstallNext();
                }
            }
        });
        // Width is set after show, once the dialog has a window: on a 1080 px wide screen it
        // becomes 1080 × 0.95 = 1026 px.
        if (!isDetached()) {
            dialog.show();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (DensityUtils.getScreenWidth(getActivity()) * 0.95f);
            window.setAttributes(lp);
        }
    }


    @Override
    public void onItemCheckChanged(int position, boolean isChecked) {
        if (isChecked) {
            selectedApps.add(installedApps.get(position));
        } else {
            selectedApps.remove(installedApps.get(position));
        }
        // Blue when at least one app is queued, gray when none is.
        btnUninstall.setBackgroundColor(selectedApps.isEmpty() ? getResources().getColor(R.color.clean_gray) : getResources().getColor(R.color.clean_blue));
    }

    @Override
    public void onMessage(Message message) {
        // 0 carries a found app, adds it to the list and shows its name as progress. 1 means the
        // scan is done.
        switch (message.what) {
            case 0:
                InstalledAppBean obj = (InstalledAppBean) (message.obj);
                // The list is not refreshed here; message 1 calls refreshSummary, which notifies
                // the adapter and writes the count and total.
                totalSize += obj.toatalSize;
                installedApps.add(obj);
                tvLeft.setText(obj.name);
                break;
            case 1:
                hideLoading();
                refreshSummary();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_uninstall:
                // With nothing selected, uninstallNext goes straight to finishUninstall, which
                // only refreshes the summary.
                uninstallNext();
                break;
        }
    }

    // Request code 0: system uninstall screen, 2: application details settings
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logDebug("requestCode = " + requestCode + " resultCode = " + resultCode);
        // Each return moves on to the next queued app whatever resultCode says, because
        // finishUninstall later asks the package manager what was removed.
        if (requestCode == 0) {
            uninstallNext();
        } else if (requestCode == 2) {
            // The result code is not used; removal is judged only by whether the package can still
            // be found.
            if (pendingApp != null) {
                if (!isPackageInstalled(pendingApp.packageName)) {
                    DebugLog.logDebug("remove >>>>>>>>>= ");
                    installedApps.remove(pendingApp);
                    totalSize -= pendingApp.toatalSize;
                }
            }
            refreshSummary();
        }
    }

    /**
     * Opens one uninstall screen at a time and relies on onActivityResult to continue. With A and
     * B queued, A opens, its return opens B, and B's return finds the queue empty and calls
     * finishUninstall, which checks A and B.
     */
    private void uninstallNext() {
        if (selectedApps.size() > 0) {
            InstalledAppBean appBean = selectedApps.remove(0);
            uninstallingApps.add(appBean);
            startActivityForResult(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", appBean.packageName, null)), 0);
        } else {
            finishUninstall();
        }
    }

    private void finishUninstall() {
        // Apps still installed, for example when the user backed out, go back into selectedApps so
        // they stay queued; removed ones leave both lists and the total.
        for (InstalledAppBean installedAppBean : uninstallingApps) {
            if (!isPackageInstalled(installedAppBean.packageName)) {
                installedApps.remove(installedAppBean);
                selectedApps.remove(installedAppBean);
                totalSize -= installedAppBean.toatalSize;
            } else {
                DebugLog.logDebug("重新add 。。。。。。installedAppBean.name = " + installedAppBean.name);
                selectedApps.add(installedAppBean);
            }
        }
        refreshSummary();
    }

    private void refreshSummary() {
        // Also runs for message 1 and request code 2, so a finished run's uninstallingApps list is
        // never checked a second time.
        uninstallingApps.clear();
        appAdapter.notifyDataSetChanged();
        // Uses the application context rather than getActivity, so the text can still be built if
        // the fragment has lost its activity.
        tvLeft.setText(SuApplication.getInstance().getString(R.string.installed_app_num, installedApps.size(), CleanHelper.getInstance().formatFileSize(totalSize)));
        btnUninstall.setBackgroundColor(selectedApps.isEmpty() ? SuApplication.getInstance().getResources().getColor(R.color.clean_gray) : SuApplication.getInstance().getResources().getColor(R.color.clean_blue));
    }

    /**
     * Any exception from getPackageInfo, including the package not being found, counts as not
     * installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo;
        PackageManager packageManager = SuApplication.getInstance().getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(packagename, PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Size source on Oreo and above, called from loadPackages on the AsyncTask worker thread.
     * Sizes are read only when the usage stats app op is allowed; otherwise storageStatsManager
     * stays null and apps are listed with size 0. For example, 20 MB app bytes, 5 MB data and 1 MB
     * cache give a total of 26 MB.
     */
    public void loadStorageStats(List<PackageInfo> packages) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        AppOpsManager appOps = (AppOpsManager) SuApplication.getInstance().getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), SuApplication.getInstance().getPackageName());
        StorageStatsManager storageStatsManager = null;
        final PackageManager packageManager = SuApplication.getInstance().getPackageManager();
        if (mode == AppOpsManager.MODE_ALLOWED) {
            storageStatsManager = (StorageStatsManager) SuApplication.getInstance().getSystemService(Context.STORAGE_STATS_SERVICE);
        }
        for (PackageInfo packageInfo : packages) {
            InstalledAppBean installedAppBean = new InstalledAppBean();
            try {
                StorageStats storageStats = null;
                if (storageStatsManager != null) {
                    // Queries only the default internal storage volume, for the current user.
                    storageStats = storageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageInfo.packageName, Process.myUserHandle());
                    if (storageStats != null) {
                        installedAppBean.cachesize = storageStats.getCacheBytes();
                        installedAppBean.codesize = storageStats.getAppBytes();
                        installedAppBean.datasize = storageStats.getDataBytes();
                        installedAppBean.toatalSize = installedAppBean.cachesize + installedAppBean.datasize + installedAppBean.codesize;
                    }
                }
                installedAppBean.packageName = packageInfo.packageName;
                installedAppBean.name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                installedAppBean.iconLogo = packageInfo.applicationInfo.loadIcon(packageManager);
                installedAppBean.installTime = DateTimeFormatUtil.formatDate("yyyy-MM-dd", packageInfo.lastUpdateTime);
                installedAppBean.versionName = packageInfo.versionName;
            } catch (Exception e) {
                // A failure while querying stats or loading the label or icon drops that package
                // from the list.
                continue;
            }
            // Apps without a label or icon are not posted, although they stay in packageInfoMap.
            if (!TextUtils.isEmpty(installedAppBean.name) && installedAppBean.iconLogo != null) {
                Message message = Message.obtain(handler.obtainMessage(0, installedAppBean));
                handler.sendMessage(message);
            }
        }
        // Sent after the loop, so every message 0 from this thread is queued ahead of it and the
        // summary counts all apps.
        handler.sendEmptyMessage(1);
    }

    /**
     * Synchronized because observer callbacks come back on binder threads and may overlap. The
     * succeeded flag is not checked, and every call before the scan ends counts toward completion.
     */
    public synchronized void onPackageStats(final PackageStats stats, boolean succeeded) {
        if (scanFinished) {
            DebugLog.logDebug("has finish return");
            return;
        }
        completedCount++;
        PackageInfo packageInfo = packageInfoMap.get(stats.packageName);
        if (packageInfo != null) {
            InstalledAppBean installedAppBean = new InstalledAppBean();
            installedAppBean.isChecked = false;
            // External cache is added to cache. For example, 2 MB cache, 3 MB external cache, 5 MB
            // data and 20 MB code give 30 MB.
            installedAppBean.cachesize = stats.cacheSize + stats.externalCacheSize;
            installedAppBean.datasize = stats.dataSize;
            installedAppBean.codesize = stats.codeSize;
            installedAppBean.toatalSize = installedAppBean.cachesize + installedAppBean.datasize + installedAppBean.codesize;
            installedAppBean.packageName = stats.packageName;
            installedAppBean.installTime = DateTimeFormatUtil.formatDate("yyyy-MM-dd", packageInfo.lastUpdateTime);
            installedAppBean.versionName = packageInfo.versionName;
            try {
                PackageManager packageManager = SuApplication.getInstance().getPackageManager();
                installedAppBean.name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                installedAppBean.iconLogo = packageInfo.applicationInfo.loadIcon(packageManager);
            } catch (Exception e) {
                // A label or icon failure returns before the completion check below; if this was
                // the last expected callback, scanWatchdog ends the scan instead.
                return;
            }
            if (!TextUtils.isEmpty(installedAppBean.name) && installedAppBean.iconLogo != null) {
                Message message = Message.obtain(handler.obtainMessage(0, installedAppBean));
                handler.sendMessage(message);
            }

        }
        // With 42 packages in the map, the 42nd counted callback sends message 1.
        if (completedCount == packageInfoMap.entrySet().size() && !scanFinished) {
            scanFinished = true;
            handler.sendEmptyMessage(1);
            DebugLog.logDebug("扫完了。。。installedAppBeans.size() =" + installedApps.size());
        }
    }

    /**
     * Static and holding only a weak reference, so a running task does not keep the fragment
     * reachable.
     */
    static class PackageLoadTask extends AsyncTask<HashMap<String, PackageInfo>, Object, List<PackageInfo>> {

        private WeakReference<InstalledAppFragment> fragmentRef;
        private PackageManager packageManager = SuApplication.getInstance().getPackageManager();

        public PackageLoadTask(InstalledAppFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Updated system apps keep FLAG_SYSTEM as well, so they are excluded too.
         */
        private static Boolean isSystemApp(PackageInfo pInfo) {
            return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        }

        @Override
        protected List<PackageInfo> doInBackground(HashMap<String, PackageInfo>... maps) {
            return loadPackages(maps);
        }

        @Override
        protected void onPostExecute(List<PackageInfo> packageInfos) {
            requestCacheSizes(packageInfos);
        }

        protected List<PackageInfo> loadPackages(HashMap<String, PackageInfo>... maps) {
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            HashMap<String, PackageInfo> packageInfoMap = maps[0];
            List<PackageInfo> installedPackages = new ArrayList<PackageInfo>();

            for (PackageInfo packageInfo : packageInfos) {
                // Keeps user-installed apps only and leaves out this app itself.
                if (!isSystemApp(packageInfo) && !packageInfo.packageName.equals(SuApplication.getInstance().getPackageName())) {
                    installedPackages.add(packageInfo);
                    packageInfoMap.put(packageInfo.packageName, packageInfo);
                }
            }
            // Sizes come from StorageStatsManager here, otherwise from the package stats observer
            if (DeviceUtils.isOreoOrAbove()) {
                InstalledAppFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.loadStorageStats(installedPackages);
                }
            }
            return installedPackages;
        }

        /**
         * Runs on the main thread. Nothing happens here on Oreo and above, because
         * loadStorageStats has already run; below Oreo it sends one asynchronous size request per
         * package.
         */
        protected void requestCacheSizes(List<PackageInfo> packageInfos) {
            InstalledAppFragment fragment = fragmentRef.get();
            if (fragment != null && !fragment.isDetached()) {
                if (!DeviceUtils.isOreoOrAbove()) {
                    for (PackageInfo packageInfo : packageInfos) {
                        AppCacheUtils.getInstance().getPackageSize(packageManager, packageInfo.packageName, new PackageStatsObserver(fragment));
                    }
                    // Started after every request is sent, so the 2.8 s quiet period is measured
                    // against incoming callbacks.
                    new Thread(fragment.scanWatchdog).start();
                }
            }
        }
    }
}
