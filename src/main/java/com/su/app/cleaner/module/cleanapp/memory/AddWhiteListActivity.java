/*
 * Lets the user pick installed apps for a white list and returns the picks to the caller.
 * setupViews gives the adapter the installedApps list, shows a progress bar and starts
 * LoadAppsTask. The task fills that same list in the background with non-system apps that are
 * neither already stored in the MemoryBean table nor this app, then shows the content and
 * refreshes the adapter. Check changes from the adapter keep selectedApps up to date and recolor
 * the commit button. Committing with at least one pick returns them under "memory_list" with
 * RESULT_OK.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;
import com.su.app.cleaner.common.widget.DividerItemDecoration;
import com.su.app.cleaner.common.widget.layoutmanager.WrapperLinearLayoutManager;
import com.su.app.cleaner.dao.DaoManager;
import com.su.app.cleaner.module.cleanapp.listener.WhiteListListener;
import com.su.app.cleaner.module.cleanapp.adapter.WhiteListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AddWhiteListActivity extends BlackStatusBarHintAcitivity implements WhiteListListener {
    @BindView(R.id.tv_white_app_num)
    TextView tvWhiteAppNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.lly_content)
    LinearLayout llyContent;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lly_app_null)
    LinearLayout llyAppNull;
    @BindView(R.id.loading)
    ProgressBar loading;
    private PackageManager packageManager;
    /**
     * Filled by LoadAppsTask and shown by the adapter; positions reported by the adapter index
     * into this list.
     */
    private ArrayList<MemoryBean> installedApps = new ArrayList<>();
    /**
     * Holds the checked entries in the order they were checked; commit is accepted only while this
     * list is non-empty.
     */
    private ArrayList<MemoryBean> selectedApps = new ArrayList<>();
    WhiteListAdapter appAdapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_white_list);
        ButterKnife.bind(this);
        setLeftIcon(R.drawable.title_back_black_selector);
        setTitleText(getString(R.string.add_white_app_list));
        setTitleTextColor(Color.BLACK);
        setDividerVisible(false);
        setupViews();
    }

    private void setupViews() {
        // The activity is the click listener itself, and its clicks arrive in onNoDoubleClick.
        btnCommit.setOnClickListener(this);
        WrapperLinearLayoutManager layoutManager = new WrapperLinearLayoutManager(this);
        // The adapter holds the same list object the task appends to, so notifyDataSetChanged
        // after loading is enough to show the results.
        appAdapter = new WhiteListAdapter(installedApps, true);
        appAdapter.setListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(appAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0, 2, Color.parseColor("#ebebeb")));
        LoadAppsTask loadAppsTask = new LoadAppsTask(this);
        // Passing installedApps makes the task append into it instead of building a new list, and
        // the loading state stays up until the task's result is shown.
        loadAppsTask.execute(installedApps);
        showLoading();
        tvTitle.setText(getString(R.string.add_select_app));
        btnCommit.setText(getString(R.string.sure));
        // The button starts gray because nothing is selected yet; onItemCheckChanged recolors it
        // later.
        btnCommit.setBackgroundColor(getResources().getColor(R.color.clean_gray));
    }

    private void showContent() {
        loading.setVisibility(View.GONE);
        llyAppNull.setVisibility(View.GONE);
        llyContent.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
        llyAppNull.setVisibility(View.GONE);
        llyContent.setVisibility(View.GONE);
    }


    @Override
    public void onDeleteClicked(int position) {

    }

    @Override
    public void onItemCheckChanged(int position, boolean isChecked) {
        if (isChecked) {
            // Unchecking removes the first entry equal to the bean at that position, so checking
            // and then unchecking a row leaves the list as it was.
            selectedApps.add(installedApps.get(position));
        } else {
            selectedApps.remove(installedApps.get(position));
        }
        // Blue means at least one pick. For example, checking one row turns the button blue, and
        // unchecking that row turns it gray again.
        btnCommit.setBackgroundColor(selectedApps.isEmpty() ? getResources().getColor(R.color.clean_gray) : getResources().getColor(R.color.clean_blue));
    }

    @Override
    protected void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // A tap with nothing selected does nothing, and other view ids fall through to the
                // base class handling.
                if (!selectedApps.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("memory_list", selectedApps);
                    this.setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            default:
                super.onNoDoubleClick(v);
        }
    }


    /**
     * The task is static and holds the activity only weakly, so it does not keep a closed activity
     * alive; its result is applied only if the activity is still reachable.
     */
    static class LoadAppsTask extends AsyncTask<List<MemoryBean>, Void, List<MemoryBean>> {
        private PackageManager packageManager;
        private WeakReference<AddWhiteListActivity> activityRef;

        public LoadAppsTask(AddWhiteListActivity context) {
            packageManager = context.getPackageManager();
            activityRef = new WeakReference<>(context);
        }

        /**
         * FLAG_SYSTEM marks apps that are part of the system image, and these are never offered.
         */
        private static Boolean isSystemApp(PackageInfo pi) {
            return ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        }

        @Override
        protected List<MemoryBean> doInBackground(List<MemoryBean>... memoryBeanLists) {
            return loadInstalledApps(memoryBeanLists);
        }

        @Override
        protected void onPostExecute(List<MemoryBean> appInfos) {
            showResult(appInfos);
        }

        protected List<MemoryBean> loadInstalledApps(List<MemoryBean>... memoryBeanLists) {
            // Only the first list passed to execute is used, and found apps are appended to it.
            List<MemoryBean> memoryBeanList = memoryBeanLists[0];
            HashSet<String> excludedPackages = new HashSet<>();
            // Packages already saved in the MemoryBean table are excluded so they cannot be picked
            // twice; a null query result just leaves the set empty.
            List<MemoryBean> loadedMemoryBeans = DaoManager.getInstance().getMemoryBeanDao().queryBuilder().list();
            if (loadedMemoryBeans != null) {
                for (MemoryBean memoryBean : loadedMemoryBeans) {
                    excludedPackages.add(memoryBean.packageName);
                }
            }
            // The app's own package is always excluded as well.
            excludedPackages.add(SuApplication.getInstance().getPackageName());
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
            for (PackageInfo packageInfo : packageInfoList) {
                if (isSystemApp(packageInfo) || excludedPackages.contains(packageInfo.packageName)) {
                    continue;
                }
                MemoryBean memoryBean = new MemoryBean();
                memoryBean.packageName = packageInfo.packageName;
                boolean ok = true;
                // Loading the label or icon can throw for some packages, and those are skipped
                // instead of ending the whole scan.
                try {
                    memoryBean.name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    memoryBean.icon = packageInfo.applicationInfo.loadIcon(packageManager);
                } catch (Exception e) {
                    ok = false;
                }
                if (!ok) {
                    continue;
                }
                // Entries with an empty label or no icon are dropped too, so every row shown has
                // both.
                if (!TextUtils.isEmpty(memoryBean.name) && memoryBean.icon != null) {
                    memoryBeanList.add(memoryBean);
                }
            }
            return memoryBeanList;
        }

        protected void showResult(List<MemoryBean> memoryBeanList) {
            // This runs on the main thread. If the activity has already been collected, nothing is
            // touched. The returned list is not read because the adapter already holds it.
            if (activityRef.get() != null) {
                activityRef.get().showContent();
                activityRef.get().appAdapter.notifyDataSetChanged();
            }

        }
    }
}
