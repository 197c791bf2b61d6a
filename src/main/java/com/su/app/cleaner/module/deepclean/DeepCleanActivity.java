/*
 * Shows the deep-clean results for one app, read from the static list DeepCleanTask.groups, which
 * the list adapter, the header total and the clean action all read and change in place. onCreate
 * binds the views and runs initViews, which sums every item's size into the header and starts a
 * package-stats lookup. When onPackageStatsLoaded reports back, the first item of the first group
 * becomes the cache row and its size is added to the total. The clean button gathers the checked
 * items, may free cache storage, clears the adapter's databases and then opens the success screen.
 */
package com.su.app.cleaner.module.deepclean;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.DeepCleanItem;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.DeepCleanGroup;
import com.su.app.cleaner.bean.DeepCleanInfo;
import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.bean.MainDeepCleanBean;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.permission.PermissionCallback;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.utils.AppCacheUtils;
import com.su.app.cleaner.common.utils.DeviceUtils;
import com.su.app.cleaner.common.widget.WaveController;
import com.su.app.cleaner.common.widget.WaveView;
import com.su.app.cleaner.dao.DaoManager;
import com.su.app.cleaner.dao.DeepCleanItemDao;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;

import java.util.List;

/**
 * Deep-clean screen for one app. It shows the junk sizes from DeepCleanTask.groups, refreshes the cache
 * row from package stats and clears the checked items.
 */
public class DeepCleanActivity extends BaseActivity {
    @BindView(R.id.dynamicWave)
    WaveView dynamicWave;
    @BindView(R.id.iv_deep_logo)
    ImageView ivDeepLogo;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_size_unit)
    TextView tvSizeUnit;
    @BindView(R.id.tv_selected)
    TextView tvSelected;
    @BindView(R.id.expand_list)
    ExpandableListView expandList;
    @BindView(R.id.txt_clean)
    TextView txtClean;


    /**
     * Read from the intent in initViews; every later step assumes it is non-null.
     */
    private MainDeepCleanBean mainBean;
    /**
     * Running byte total shown in the header. initViews and the apply methods add to it,
     * cleanSelected subtracts from it, and nothing resets it after initViews sums the items.
     */
    long totalCacheSize = 0;
    private WaveController waveHelper = null;
    private DeepCleanListAdapter adapter;

    /**
     * Stored row for this app's cache entry, matched on mainBean.index, the package name and
     * CACHE_TYPE. loadCacheSize loads it, and the first stats callback creates it when no row
     * exists.
     */
    DeepCleanItem cacheItem = null;
    /**
     * Last non-zero size passed to updateSelectedSize; cleanSelected sends it formatted to the
     * success screen.
     */
    private long selectedSize = 0;

    /**
     * Value written to and matched against the Type column of DeepCleanItem rows.
     */
    private static final String CACHE_TYPE = "cache";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_deepclean_layout);
        setRootBackground(R.drawable.deep_clean_app_bg);
        setLeftIcon(R.drawable.title_back_selector);
        // Binding must come before initViews, which uses every bound view.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Finishes at once when the intent has no MainDeepCLeanBean extra or DeepCleanTask.groups is null.
     * Every later step assumes both are present.
     */
    private void initViews() {
        // Without extras mainBean stays null and the check below finishes the screen.
        if (getIntent().getExtras() != null) {
            mainBean = (MainDeepCleanBean) getIntent().getExtras().getSerializable("MainDeepCLeanBean");
        }
        // Created before the null check, so onDestroy can cancel it even when the screen finishes
        // early.
        waveHelper = new WaveController(dynamicWave);
        if (mainBean == null || DeepCleanTask.groups == null) {
            finish();
            return;
        } else {
            int colorDef = Color.parseColor("#08ffffff");
            dynamicWave.setmBehindWaveColor(colorDef);
            dynamicWave.setmFrontWaveColor(colorDef);
            waveHelper.start();

            setTitleText(getString(R.string.deepclean_scanning_title, mainBean.name));
            // The adapter shares the same list, so checks and sizes set in this class appear after
            // notifyDataSetChanged.
            adapter = new DeepCleanListAdapter(this, DeepCleanTask.groups);
            expandList.setAdapter(adapter);
            expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            final int groupPosition, final int childPosition, long id) {
                    // The request completes later. The child is looked up only once permission is
                    // granted, and nothing happens on denial.
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void onGranted(String permission, int requestCode) {
                            DeepCleanInfo child = (DeepCleanInfo) adapter.getChild(
                                    groupPosition, childPosition);
                            if(child!=null) {
                                // Cache and DataBases rows have no detail screen. Any other type
                                // opens ManageDeepCleanActivity with the deep-clean type and the
                                // group and child positions, so it can find the same item in the
                                // shared list.
                                if (!child.getJunkType().equals("Cache") && !child.getJunkType().equals("DataBases")) {
                                    Intent intent = new Intent(DeepCleanActivity.this, ManageDeepCleanActivity.class);
                                    DeepcleanIndexBean indexBean = new DeepcleanIndexBean();
                                    indexBean.deepcleanType = mainBean.index;
                                    indexBean.groupIndex = groupPosition;
                                    indexBean.infoIndex = childPosition;
                                    // Only Image and Video rows also carry the useOldFeature flag.
                                    if("Image".equals(child.getJunkType())||"Video".equals(child.getJunkType())){
                                        intent.putExtra("useOldFeature",true);
                                    }
                                    intent.putExtra("DeepcleanIndexBean", indexBean);
                                    startActivity(intent);
                                }
                            }

                        }

                        @Override
                        public void onDenied(String permission, int requestCode) {


                        }
                    });


                    return false;
                }
            });
            txtClean.setOnClickListener(this);
            // All groups start expanded, and the group listener below returns true to consume
            // group clicks, so no group can collapse.
            for (int groupPosition = 0; groupPosition < adapter.getGroupCount(); groupPosition++) {
                expandList.expandGroup(groupPosition);
            }
            expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });

            ivDeepLogo.setImageResource(DeviceUtils.getResourceId(this, mainBean.drawable_scanning_id, "drawable"));

            // Sums every item, the cache row included, before the live cache size arrives.
            for (DeepCleanGroup group : DeepCleanTask.groups) {
                for (DeepCleanInfo info : group.deepCleanInfoList) {
                    totalCacheSize += info.getFileSize();
                }
            }
            updateTotalSize(totalCacheSize);

            // Starts the cache-size lookup; its result comes back through onPackageStatsLoaded.
            loadCacheSize(getApplicationContext().getPackageManager(), mainBean.packageName);
            // Passing 0 shows a zero selection but leaves selectedSize unchanged.
            updateSelectedSize(0);
        }
    }


    /**
     * Zero updates only the label. For example, a call with 2048 and then one with 0 shows the
     * formatted zero while selectedSize stays 2048. The null check covers calls after the views
     * are unbound.
     */
    public void updateSelectedSize(long size) {
        if (size != 0) {
            selectedSize = size;
        }
        if (tvSelected != null) {
            tvSelected.setText(getString(R.string.selected_size, CleanHelper.getInstance().formatSize(size)));
        }
    }

    public void loadCacheSize(PackageManager pm, String packageName) {
        // Returns early on an empty list because applyCacheSize reads groups.get(0).
        if (DeepCleanTask.groups == null || DeepCleanTask.groups.isEmpty()) {
            return;
        }
        // Zeroes and checks the cache row before the real size arrives; adding 0 leaves the total
        // unchanged.
        applyCacheSize(0l);

        // The first row matching all three conditions becomes cacheItem.
        List<DeepCleanItem> array = DaoManager.getInstance().getDeepCleanItemDao().queryBuilder().where(
                DeepCleanItemDao.Properties.Id.eq(mainBean.index),
                DeepCleanItemDao.Properties.PackageName.eq(mainBean.packageName),
                DeepCleanItemDao.Properties.Type.eq(CACHE_TYPE)
        ).list();
        if (array != null && !array.isEmpty()) {
            cacheItem = array.get(0);
            if (cacheItem != null) {
                long currentTime = System.currentTimeMillis();
                long lastCleanTime = cacheItem.getLastCleanTime();

            }
        }
        AppCacheUtils.getInstance().getPackageSize(pm, packageName, new StatsObserver(this));
        return;
    }

    /**
     * Posts to the UI thread because the views and the adapter may only be touched there. The
     * cache size is internal plus external cache bytes; for example, 300 + 200 = 500, and
     * applyCacheSize adds that 500 to the running total.
     */
    public synchronized void onPackageStatsLoaded(final PackageStats stats, boolean succeeded) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final long cacheSize = stats.cacheSize + stats.externalCacheSize;
                applyCacheSize(cacheSize);

                if (cacheItem == null) {
                    cacheItem = new DeepCleanItem();
                    // The id comes from mainBean.index, so a non-numeric index makes
                    // Long.parseLong throw.
                    cacheItem.setId(Long.parseLong(mainBean.index));
                    cacheItem.setPackageName(mainBean.packageName);
                    cacheItem.setType(CACHE_TYPE);
                }
                // Each callback stamps the current time and saves with insertOrReplace, so the row
                // is created once and then overwritten.
                cacheItem.setLastCleanTime(System.currentTimeMillis());
                DaoManager.getInstance().getDeepCleanItemDao().insertOrReplace(cacheItem);
            }
        });
    }

    /**
     * Treats item 0 of group 0 as the cache row. It sets that row's size, checks it, adds
     * cacheSize to the total, refreshes the header and the adapter, and then unchecks every
     * DataBases item.
     */
    private void applyCacheSize(long cacheSize) {
        DeepCleanInfo cacheInfo = DeepCleanTask.groups.get(0).deepCleanInfoList.get(0);
        cacheInfo.setFileSize(cacheSize);
        cacheInfo.setChecked(true);
        totalCacheSize += cacheSize;
        updateTotalSize(totalCacheSize);
        adapter.updateTotalSize();
        adapter.notifyDataSetChanged();
        setJunkTypeChecked("DataBases", false);
    }

    /**
     * Same steps as applyCacheSize on the same first row. cleanSelected calls it with 0, so that
     * row shows 0 bytes and the total keeps the value already reduced.
     */
    private void applyDataBasesSize(long dataBasesSize) {
        DeepCleanInfo cacheInfo = DeepCleanTask.groups.get(0).deepCleanInfoList.get(0);
        cacheInfo.setFileSize(dataBasesSize);
        cacheInfo.setChecked(true);
        totalCacheSize += dataBasesSize;
        updateTotalSize(totalCacheSize);
        adapter.updateTotalSize();
        adapter.notifyDataSetChanged();
        setJunkTypeChecked("DataBases", false);
    }

    /**
     * Matches the junk type by exact string; a null junkType matches nothing. The adapter check
     * covers calls made before initViews creates it.
     */
    private void setJunkTypeChecked(String junkType, boolean isCheck) {
        for (DeepCleanGroup group : DeepCleanTask.groups) {
            for (DeepCleanInfo info : group.deepCleanInfoList) {
                if (junkType != null && junkType.equals(info.getJunkType())) {
                    info.setChecked(isCheck);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks AppCacheUtils to free storage only below API 22 (LOLLIPOP_MR1); on newer releases it
     * does nothing.
     */
    public void clearAppCache(PackageManager pm) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            AppCacheUtils.getInstance().freeStorageAndNotify(pm);
        }
    }

    /**
     * Negative totals show as 0. Each unit boundary is a power of 1024, and values use one decimal
     * in the default locale. For example, 1536 shows 1.5 KB, and 5000000 / 1048576 ≈ 4.77 shows
     * 4.8 MB.
     */
    public void updateTotalSize(long totalSize) {
        if (totalSize < 0) {
            totalSize = 0;
        }
        if (totalSize < 1024l) {
            tvSpace.setText(String.valueOf(totalSize));
            tvSizeUnit.setText("B");
        } else if (totalSize < 1024 * 1024l) {
            tvSpace.setText(String.format("%.1f", (totalSize) / 1024.0));
            tvSizeUnit.setText("KB");
        } else if (totalSize < 1024 * 1024 * 1024l) {
            tvSpace.setText(String.format("%.1f", (totalSize) / (1024 * 1024.0)));
            tvSizeUnit.setText("MB");
        } else {
            tvSpace.setText(String.format("%.1f", (totalSize) / (1024 * 1024 * 1024.0)));
            tvSizeUnit.setText("GB");
        }
    }

    @Override
    public void finish() {
        // Only defers to the platform finish.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waveHelper != null) {
            // Stops the wave animation started in initViews.
            waveHelper.cancel();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // initViews registers this activity as the listener for txtClean; clicks on any other view
        // go to BaseActivity.
        switch (v.getId()) {
            case R.id.txt_clean:
                cleanSelected();
                break;
            default:
                super.onNoDoubleClick(v);
        }
    }

    /**
     * Result of one pass over the list: whether anything is checked and the total bytes of the
     * checked items.
     */
    class SelectionState {
        boolean hasChecked;
        long checkedSize;

        SelectionState() {
            hasChecked = false;
            checkedSize = 0;
        }
    }

    /**
     * Skips null groups and null item lists. A checked item of 0 bytes sets hasChecked without
     * adding any size.
     */
    private DeepCleanActivity.SelectionState collectSelection() {
        DeepCleanActivity.SelectionState s = new DeepCleanActivity.SelectionState();
        if (DeepCleanTask.groups == null || DeepCleanTask.groups.isEmpty()) {
            return s;
        }
        for (DeepCleanGroup g : DeepCleanTask.groups) {
            if (g == null || g.deepCleanInfoList == null) {
                continue;
            }
            for (DeepCleanInfo info : g.deepCleanInfoList) {
                if (info.isChecked()) {
                    s.hasChecked = true;
                    s.checkedSize += info.getFileSize();
                }
            }
        }
        return s;
    }

    private void cleanSelected() {
        DeepCleanActivity.SelectionState s = collectSelection();
        // Nothing checked shows one toast; checked items totalling 0 bytes or less show another.
        // For example, a single checked 0-byte item reaches the second toast.
        if (s != null && !s.hasChecked) {
            Toast.makeText(getApplicationContext(), R.string.deepclean_toast_no_check, Toast.LENGTH_SHORT).show();
            return;
        }
        if (s != null && s.checkedSize <= 0) {
            Toast.makeText(getApplicationContext(), R.string.deepclean_toast_check_none, Toast.LENGTH_SHORT).show();
            return;
        }
        if (adapter != null) {
            // The analytics event name is the prefix followed by the package name.
            if (adapter.hasCheckedCache()) {
                AnalyticsManager.getInstance().trackNamedEvent("special_clean_cache_for" + mainBean.packageName);
                clearAppCache(getApplicationContext().getPackageManager());

            }
            // cleanDatabases returns the bytes it removed, and they are taken off the header
            // total.
            long delSize = adapter.cleanDatabases(mainBean.packageName);
            setJunkTypeChecked("DataBases", false);

            totalCacheSize -= delSize;
            applyDataBasesSize(0);

            adapter.notifyDataSetChanged();
        }

        //完成清理
        Intent intent = new Intent(this, CleanSucessActivity.class);
        // The success screen starts in a new task with the formatted selectedSize.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mode", CleanSucessActivity.MODE_NORMAL);
        intent.putExtra("selectedSize", CleanHelper.getInstance().formatSize(selectedSize));
        startActivity(intent);
    }
}
