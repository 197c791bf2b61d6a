/*
 * Shows the candidate apps held by the MemoryCleaner singleton and lets the user tick them,
 * whitelist one, clean one, or start cleaning all that are ticked. The selected count and byte
 * total live in the inherited totalCount and memorySize fields. onClick, onCleanProgress and the
 * whitelist dialog callbacks keep them in step with each bean's isChecked flag. With the
 * accessibility service on, cleaning runs through the bound CleanMemoryWindowService, and EventBus
 * posts of cleaned beans and the finish event are forwarded to it. Without that service, the user
 * is sent to MemorySpeedActivity, sometimes after a confirmation dialog that appears at most once
 * a day.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.ralrilor.app.cleaner.model.NoxMemoryInfo;
import com.ralrilor.app.cleaner.model.eventbus.DeepCleanFinishEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.listener.CleanActionListener;
import com.su.app.cleaner.common.listener.CleanStateListener;
import com.su.app.cleaner.common.permission.overlay.OverlayPermissionHelper;
import com.su.app.cleaner.common.service.CleanMemoryWindowService;
import com.su.app.cleaner.common.utils.AccessibilityUtil;
import com.su.app.cleaner.common.utils.CleanConfirmHelper;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.DeviceUtils;
import com.su.app.cleaner.common.utils.MemoryUtils;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.common.widget.DividerItemDecoration;
import com.su.app.cleaner.common.widget.layoutmanager.WrapperLinearLayoutManager;
import com.su.app.cleaner.dao.DaoManager;
import com.su.app.cleaner.dao.MemoryBeanDao;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;
import com.su.app.cleaner.module.cleanapp.listener.MemoryBeanListener;
import com.su.app.cleaner.module.cleanapp.listener.NoxMemoryInfoListener;
import com.su.app.cleaner.module.cleanapp.adapter.MemoryRecyclerViewAdapter;
import com.su.app.cleaner.module.cleanapp.dialog.WhiteListDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CleanStateListener because the adapter is built with this activity and reports row
 * tick changes through onCleanProgress and row actions through onMemoryItemUpdated.
 */
public class ManageMemoryActivity extends BaseDeepCleanActivity implements CleanStateListener {

    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_size_unit)
    TextView tvSizeUnit;
    @BindView(R.id.tv_des_tag)
    TextView tvDesTag;
    @BindView(R.id.tv_selected)
    TextView tvSelected;
    @BindView(R.id.tv_app_num)
    TextView tvAppNum;
    @BindView(R.id.cb_apps)
    CheckBox cbApps;
    @BindView(R.id.memory_list)
    RecyclerView memoryList;
    @BindView(R.id.txt_clean)
    TextView txtClean;
    @BindView(R.id.fl_bottomView)
    FrameLayout flBottomView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private MemoryRecyclerViewAdapter adapter;


    /**
     * Passed to the accessibility guide and matched again in onActivityResult to resume cleaning.
     */
    private static final int REQUEST_CODE_PERMISSION = 3;

    /**
     * 是否是8.0 或更高 android 版本
     */
    boolean isOreoOrLater;

    /**
     * 所有候选应用占用内存的总大小
     */
    private long totalSize = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the two @Subscribe methods below receive DeepCleanFinishEvent and
        // MemoryBean posts on the main thread.
        EventBus.getDefault().register(this);
        // Only finishes when the activity is being recreated from saved state and the singleton's
        // candidate list is empty; a fresh start always builds the screen, even with no
        // candidates.
        if (!MemoryCleaner.getInstance().getCandidateBeans().isEmpty() || savedInstanceState == null) {
            setContentLayoutDefault(R.layout.activity_manage_memory_layout);
            setRootBackground(R.drawable.clean_shape_bg);
            setLeftIcon(R.drawable.title_back_selector);
            setTitleText(getString(R.string.memory_speed_up));

            setRightText(getString(R.string.white_list));
            setRightTextColor(Color.WHITE);

            // Must follow setContentLayoutDefault, because the binding looks the views up in the
            // window's decor view and throws when a required view is absent.
            ButterKnife.bind(this);
            isOreoOrLater = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
            // setupViews reads isOreoOrLater, so the flag has to be assigned first.
            setupViews();

        } else {
            finish();
        }
    }

    private void setupViews() {
        WrapperLinearLayoutManager layoutManager = new WrapperLinearLayoutManager(this);
        // The adapter gets the singleton's own list, so the removals made in the whitelist
        // callbacks are what the adapter shows after its notify calls.
        adapter = new MemoryRecyclerViewAdapter(MemoryCleaner.getInstance().getCandidateBeans(), this);
        memoryList.setLayoutManager(layoutManager);
        memoryList.setAdapter(adapter);
        memoryList.addItemDecoration(new DividerItemDecoration(this, 0, R.drawable.recycler_line));

        txtClean.setOnClickListener(this);
        cbApps.setOnClickListener(this);
        // Every candidate starts out counted as selected; this method does not set the beans'
        // isChecked flags.
        totalCount = MemoryCleaner.getInstance().getCandidateBeans().size();
        DebugLog.logDebug("checkNum = " + totalCount);

        tvDesTag.setText(getString(R.string.freeable));
        tvNum.setText(getString(R.string.white_app_num, MemoryCleaner.getInstance().getCandidateBeans().size()));

        // On Android 8.0 and later the header shows a memory percentage delivered by MemoryUtils'
        // callback, and the unit view is hidden. Per-app sizes are not summed here, so totalSize
        // and memorySize are left as they are.
        if (isOreoOrLater) {
            MemoryUtils.getInstance().loadMemoryInfo(false, new NoxMemoryInfoListener() {
                @Override
                public void onMemoryInfoChanged(NoxMemoryInfo memoryInfo) {
                    tvSpace.setText(memoryInfo.percentStr);
                }
            });
            tvSelected.setText(getString(R.string.running_app_num, MemoryCleaner.getInstance().getCandidateBeans().size()));
            tvSizeUnit.setVisibility(View.GONE);
        } else {
            // Sums the per-app sizes in bytes, e.g. beans of 100 MB and 50 MB give about 150 MB,
            // which becomes both the header figure and the selected size.
            for (MemoryBean memoryBean : MemoryCleaner.getInstance().getCandidateBeans()) {
                totalSize += memoryBean.size;
            }

            showSpaceSize(totalSize);
            memorySize = totalSize;
            tvSelected.setText(getString(R.string.running_app_num, MemoryCleaner.getInstance().getCandidateBeans().size()));
        }

        // totalCount was just set to the list size, so this ticks the select-all box.
        cbApps.setChecked(totalCount == MemoryCleaner.getInstance().getCandidateBeans().size());
    }

    /**
     * Negative sizes are clamped to 0, then 1024-based steps pick the unit, e.g. 1536 gives "1.5"
     * KB and 3,221,225,472 gives "3.0" GB. The largest threshold, 1,073,741,824, still fits in an
     * int. String.format uses the default locale, so the decimal separator can be a comma.
     */
    public void showSpaceSize(long spaceSize) {
        if (spaceSize < 0) {
            spaceSize = 0;
        }

        if (spaceSize < 1024) {
            tvSpace.setText(String.valueOf(spaceSize));
            tvSizeUnit.setText("B");
        } else if (spaceSize < (1024 * 1024)) {
            tvSpace.setText(String.format("%.1f", 1.0 * spaceSize / 1024));
            tvSizeUnit.setText("KB");
        } else if (spaceSize < (1024 * 1024 * 1024)) {
            tvSpace.setText(String.format("%.1f", 1.0 * spaceSize / (1024 * 1024)));
            tvSizeUnit.setText("MB");
        } else {
            tvSpace.setText(String.format("%.1f", 1.0 * spaceSize / (1024 * 1024 * 1024)));
            tvSizeUnit.setText("GB");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_apps:
                // The CheckBox has already toggled itself before the click listener runs, so this
                // is the new state.
                boolean isChecked = ((CheckBox) v).isChecked();
                if (isChecked) {
                    memorySize = totalSize;
                    totalCount = MemoryCleaner.getInstance().getCandidateBeans().size();
                    cbApps.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
                    cbApps.setChecked(true);
                } else {
                    memorySize = 0;
                    totalCount = 0;
                    cbApps.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
                    cbApps.setChecked(false);
                }
                // Every bean's flag is overwritten and the whole list is redrawn, so the rows
                // follow the select-all box.
                for (MemoryBean memoryBean : MemoryCleaner.getInstance().getCandidateBeans()) {
                    memoryBean.isChecked = isChecked;
                }
                tvNum.setText(getString(R.string.white_app_num, totalCount));
                adapter.notifyDataSetChanged();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onNoDoubleClick(View v) {
        // Handles the whitelist button in the title bar and the clean button.
        switch (v.getId()) {
            case R.id.top_right_id:
                startActivity(new Intent(this, MemoryWhiteListAcivity.class));
                break;
            case R.id.txt_clean:
                //点击一键加速
                if (MemoryCleaner.getInstance().getCandidateBeans() == null || MemoryCleaner.getInstance().getCandidateBeans().isEmpty() || totalCount == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.deepclean_toast_no_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!OverlayPermissionHelper.getInstance().hasOverlayPermission()) {
                    goToMemorySpeed();
                    return;
                }
                if (AccessibilityUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
                    // Clean records are saved on a background thread while the window opens right
                    // away.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            MemoryCleaner.getInstance().saveCleanRecords();
                        }
                    });
                    showCleanWindow(false);
                } else {
                    // Holds the time the dialog was last answered. Example: answered at 10:00 and
                    // tapped again at 09:00 the next day gives 23 hours, which is not more than
                    // DAY_IN_MILLIS, so the dialog is skipped and MemorySpeedActivity opens.
                    long time = SpHelper.getLong2(getApplicationContext(), "memorydialog");
                    if (System.currentTimeMillis() - time > DateUtils.DAY_IN_MILLIS) {
                        // The button handlers only record the choice in dialogResult; onDone acts
                        // on it afterwards. A value of 1 opens the accessibility guide and 2 falls
                        // back to MemorySpeedActivity. If onDone runs while it is still 0, nothing
                        // happens.
                        CleanConfirmHelper.showChoiceDialog(this, 0, new CleanActionListener() {
                            @Override
                            public void onStart() {
                                dialogResult = 1;
                                // Either answer restarts the 24-hour quiet period.
                                SpHelper.edit2().putLong("memorydialog", System.currentTimeMillis()).apply();
                                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_DEEP_CLEAN);

                            }

                            @Override
                            public void onCancel() {
                                dialogResult = 2;
                                SpHelper.edit2().putLong("memorydialog", System.currentTimeMillis()).apply();

                            }

                            @Override
                            public void onDone() {
                                if (dialogResult == 2) {
                                    goToMemorySpeed();
                                } else if (dialogResult == 1) {
                                    AccessibilityUtil.startAccessibilityGuide(ManageMemoryActivity.this, REQUEST_CODE_PERMISSION, getString(R.string.permission_guid_tips_memory));

                                }
                            }
                        });
                    } else {
                        goToMemorySpeed();
                    }
                }
                break;
            default:
                super.onNoDoubleClick(v);
        }
    }


    /**
     * Holds 0 when nothing has been chosen, 1 for start, 2 for cancel. It is a field because the
     * anonymous dialog listener has to change it.
     */
    private int dialogResult = 0;

    /**
     * Hands the current selection count and byte size on, then finishes, so Back does not return
     * to this list.
     */
    private void goToMemorySpeed() {
        Intent intent = new Intent(this, MemorySpeedActivity.class);
        intent.putExtra("cleanNum", totalCount);
        intent.putExtra("cleanSize", memorySize);
        startActivity(intent);
        finish();
    }


    /**
     * Forwards the event's clean state to the bound window service. If no service is bound, the
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceDeepCleanFinish(DeepCleanFinishEvent event) {
        if (cleanService != null)
            try {
                cleanService.stopClean(event.getCleanState());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    /**
     * Each posted MemoryBean updates the cleaning window. cleanedCount is passed before it is
     * incremented, so the first app is index 0. Nothing is counted while no service is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cleanMemoryAnim(MemoryBean memoryBean) {
        DebugLog.logDebug("memoryBean.name = " + memoryBean.name);
        if (cleanService != null) {
            try {
                cleanService.updateCleanMemory(memoryBean.packageName, memoryBean.name, cleanedCount);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            cleanedCount++;
        }
    }

    @Override
    public void onCleanProgress(int position, boolean isChecked, long itemSize) {
        if (isChecked) {
            memorySize += itemSize;
            totalCount += 1;
        } else {
            memorySize -= itemSize;
            totalCount -= 1;
        }

        tvNum.setText(getString(R.string.white_app_num, totalCount));

        // Zero shows an unticked box, a count below the list size shows the partial drawable, and
        // the full list size shows it ticked.
        if (totalCount <= 0) {
            cbApps.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
            cbApps.setChecked(false);
        } else if (totalCount < MemoryCleaner.getInstance().getCandidateBeans().size()) {
            cbApps.setButtonDrawable(R.drawable.check_part_blue);

        } else {
            cbApps.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
            cbApps.setChecked(true);
        }

    }

    @Override
    public void onMemoryItemUpdated(MemoryBean memoryBean, int position) {
        showWhiteListDialog(memoryBean, position);
    }


    /**
     * 显示是否加入白名单dailog
     *
     * @param memoryBean
     */
    private void showWhiteListDialog(final MemoryBean memoryBean, final int position) {
        // Only one dialog may be open. If a fragment tagged "dialog" already exists, the method
        // returns and the transaction it began is never committed.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            DebugLog.logDebug("prev >>>>>>>>>>>>>>>");
            return;
        }
        ft.addToBackStack(null);

        WhiteListDialogFragment newFragment = WhiteListDialogFragment.newInstance(memoryBean);
        newFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_No_Frame);
        newFragment.show(ft, "dialog");

        // onItemChecked adds the app to the whitelist and drops it from the list. onItemClicked
        // cleans just this app.
        newFragment.setCallback(new MemoryBeanListener() {
            @Override
            public void onItemChecked(final MemoryBean memoryBean) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        MemoryBeanDao memoryBeanDao = DaoManager.getInstance().getMemoryBeanDao();
                        try {
                            // Any insert failure is swallowed, so the row is still removed from
                            // the screen.
                            memoryBeanDao.insert(memoryBean);

                        } catch (Exception e) {

                        }
                        // The lists and views are only changed on the UI thread. position is the
                        // value captured when the dialog opened.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MemoryCleaner.getInstance().getDeepMemoryList().remove(memoryBean);
                                MemoryCleaner.getInstance().getCandidateBeans().remove(memoryBean);
                                // Only a ticked bean changes the selection totals. Below Android
                                // 8.0 the header total drops either way.
                                if (memoryBean.isChecked) {
                                    memorySize -= memoryBean.size;
                                    totalCount -= 1;
                                }

                                tvNum.setText(getString(R.string.white_app_num, totalCount));
                                tvSelected.setText(getString(R.string.running_app_num, MemoryCleaner.getInstance().getCandidateBeans().size()));

                                if (!isOreoOrLater) {
                                    totalSize = totalSize - memoryBean.size;
                                    showSpaceSize(totalSize);
                                }

                                if (totalCount <= 0) {
                                    cbApps.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
                                    cbApps.setChecked(false);
                                }
                                adapter.notifyItemRemoved(position);
                                // Rebinds the rows after the removed one so their positions stay
                                // correct. E.g. removing index 2 leaves 5 items, which gives the
                                // range (2, 3).
                                adapter.notifyItemRangeChanged(position, MemoryCleaner.getInstance().getCandidateBeans().size() - position);

                            }
                        });

                    }
                });

            }

            @Override
            public void onItemClicked(final MemoryBean memoryBean) {
                CleanAnimPresent.animIcon = memoryBean.icon;
                // Removes the bean from the candidates right away, updating totals and header like
                // onItemChecked.
                MemoryCleaner.getInstance().getCandidateBeans().remove(memoryBean);
                if (memoryBean.isChecked) {
                    memorySize -= memoryBean.size;
                    totalCount -= 1;
                }

                tvNum.setText(getString(R.string.white_app_num, totalCount));
                tvSelected.setText(getString(R.string.running_app_num, MemoryCleaner.getInstance().getCandidateBeans().size()));

                if (!isOreoOrLater) {
                    totalSize = totalSize - memoryBean.size;
                    showSpaceSize(totalSize);
                }

                if (totalCount <= 0) {
                    cbApps.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
                    cbApps.setChecked(false);
                }
                adapter.notifyDataSetChanged();
                selectedBean = memoryBean;
                // With accessibility on, the bean is marked cleaned and dropped from the deep list
                // in the background, and the single-app window opens. Otherwise the bean is passed
                // to MemorySpeedActivity, and unlike goToMemorySpeed this activity stays open.
                if (AccessibilityUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            MemoryCleaner.getInstance().markCleaned(memoryBean);
                            MemoryCleaner.getInstance().getDeepMemoryList().remove(memoryBean);
                        }
                    });
                    showCleanWindow(true);
                } else {
                    Intent intent = new Intent(ManageMemoryActivity.this, MemorySpeedActivity.class);
                    intent.putExtra("memoryBean", memoryBean);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resumes cleaning only when the guide returns RESULT_OK and the accessibility service is
        // now enabled.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PERMISSION && AccessibilityUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
                showCleanWindow(false);
            }
        }
    }

    @Override
    public void bindCleanService() {
        // BIND_AUTO_CREATE creates the window service if it is not running.
        bindService(new Intent(this, CleanMemoryWindowService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onMemoryReleased() {
        // Skips the success screen when the activity is already finishing or destroyed. In simple
        // mode the app count is sent as a string; otherwise the formatted byte size is sent.
        if (!isFinishing() && !isDestroyed()) {
            Intent intent = new Intent(this, CleanSucessActivity.class);
            intent.putExtra("mode", CleanSucessActivity.MODE_NORMAL);
            if (DeviceUtils.isSimpleMode()) {
                intent.putExtra("selectedSize", String.valueOf(totalCount));
            } else {

                intent.putExtra("selectedSize", CleanHelper.getInstance().formatSize(memorySize));

            }
            intent.putExtra("type", 4);
            startActivity(intent);
        }
    }

}
