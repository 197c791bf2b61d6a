/*
 * Shows the deep-clean memory entries held by the MemoryCleaner singleton, lets the user choose
 * among them, and starts the cleaning run. onCreate calls initList, which selects every entry and
 * wires a MemoryRecyclerViewAdapter with this activity as its CleanStateListener. Row checkbox
 * taps come back through onCleanProgress and adjust the inherited running totals memorySize and
 * totalCount, and the three-state header checkbox follows them; the header checkbox in onClick
 * sets every row at once. The clean button requires the accessibility service, sending the user to
 * a guide first when it is off. During a run, EventBus delivers MemoryBean and
 * DeepCleanFinishEvent events that are forwarded to the bound cleanService, and onMemoryReleased
 * opens the success screen.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.ralrilor.app.cleaner.model.eventbus.DeepCleanFinishEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.listener.CleanStateListener;
import com.su.app.cleaner.common.service.CleanMemoryWindowService;
import com.su.app.cleaner.common.utils.AccessibilityUtil;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.DeviceUtils;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.common.widget.DividerItemDecoration;
import com.su.app.cleaner.common.widget.layoutmanager.WrapperLinearLayoutManager;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;
import com.su.app.cleaner.module.cleanapp.adapter.MemoryRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 内存深度清理页面
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class MemoryDeepCleanActivity extends BaseDeepCleanActivity implements CleanStateListener{

    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_app_num)
    TextView tvAppNum;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.cb_apps)
    CheckBox cbApps;
    @BindView(R.id.memory_list)
    RecyclerView memoryList;
    @BindView(R.id.txt_clean)
    TextView txtClean;
    @BindView(R.id.fl_bottomView)
    FrameLayout flBottomView;
    private MemoryRecyclerViewAdapter adapter;

    /**
     * Sum of the sizes of all deep-list entries, computed once in initList and reused as
     * memorySize when the header checkbox selects everything; it stays 0 when sizes are hidden.
     */
    private long totalSize = 0L;
    /**
     * Passed to the accessibility guide and matched again in onActivityResult to continue the
     * clean.
     */
    private static final int REQUEST_CODE_PERMISSION = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early return below, so the subscriber methods can receive events
        // even if the screen closes at once.
        EventBus.getDefault().register(this);
        setContentLayoutDefault(R.layout.activity_memory_deep_clean);
        singleMode = true;
        // A restored instance with an empty singleton list has nothing to show, so it closes;
        // returning here also skips ButterKnife.bind, leaving the view fields null.
        if(MemoryCleaner.getInstance().getDeepMemoryList().isEmpty() && savedInstanceState != null){
            finish();
            return;
        }
        setRootBackground(R.drawable.memory_deep_clean_shape);
        setLeftIcon(R.drawable.title_back_selector);
        setTitleText(getString(R.string.deep_clean));
        // Binding must come before initList, which uses memoryList, txtClean, cbApps and the text
        // views.
        ButterKnife.bind(this);
        initList();
        afterSetup();
    }

    private void afterSetup() {
    }

    private void initList() {
        // Also covers a first launch with an empty list; callers get an immediately finishing
        // screen.
        if(MemoryCleaner.getInstance().getDeepMemoryList().isEmpty()){
            finish();
            return;
        }
        // Every entry starts selected, which is why totalCount below starts at the full list size
        // and the header checkbox starts checked.
        MemoryCleaner.getInstance().selectAllDeepItems();
        WrapperLinearLayoutManager linearLayoutManager = new WrapperLinearLayoutManager(this);
        adapter = new MemoryRecyclerViewAdapter(MemoryCleaner.getInstance().getDeepMemoryList(),this);
        memoryList.setLayoutManager(linearLayoutManager);
        memoryList.setAdapter(adapter);

        memoryList.addItemDecoration(new DividerItemDecoration(this, 0,R.drawable.recycler_line));
        txtClean.setOnClickListener(this);

        cbApps.setOnClickListener(this);

        totalCount = MemoryCleaner.getInstance().getDeepMemoryList().size();
        tvNum.setVisibility(View.VISIBLE);
        // When sizes are hidden, totalSize stays 0 and memorySize is not set here.
        if(DeviceUtils.shouldHideSize()){
            tvSpace.setVisibility(View.GONE);
        }else{
            // Example: entries of 100 and 250 bytes give totalSize 350.
            for (MemoryBean m : MemoryCleaner.getInstance().getDeepMemoryList()) {
                totalSize += m.size;
            }
            updateSpaceText(totalSize);
            memorySize = totalSize;
        }
        tvAppNum.setText(getString(R.string.app_may_auto_start));
        tvNum.setText(getString(R.string.white_app_num, MemoryCleaner.getInstance().getDeepMemoryList().size()));

        // At this point totalCount was just set to the list size, so the header checkbox starts
        // checked.
        cbApps.setChecked(totalCount == MemoryCleaner.getInstance().getDeepMemoryList().size());
    }

    public void updateSpaceText(long totalSize) {
        int sing = totalSize < 0 ? -1 : (totalSize == 0 ? 0 : 1);
        // The displayed text is the long stored under the "memory_size" key, formatted by
        // CleanHelper.formatSize.
        tvSpace.setText(getString(R.string.just_released,CleanHelper.getInstance().formatSize(SpHelper.getLong2(getApplicationContext(), "memory_size"))));
    }

    /**
     * 清理内存
     *
     * @param memoryBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cleanMemoryAnim(MemoryBean memoryBean) {
        DebugLog.logDebug("memoryBean.name = "+memoryBean.name);
        // cleanedCount is passed as the index of this entry and increments only while the service
        // is bound, including after a RemoteException was printed.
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
    public void onMemoryItemUpdated(MemoryBean updateItem, int position) {
    }

    @Override
    public void finish() {
        super.finish();
        DebugLog.logDebug("finished le le le lle");
    }


    @Override
    public void bindCleanService() {
        bindService(new Intent(this, CleanMemoryWindowService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onMemoryReleased() {
        // Skips the success screen when this activity is already closing, so a late callback does
        // not open it.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Intent intent = new Intent(MemoryDeepCleanActivity.this, CleanSucessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mode", CleanSucessActivity.MODE_NORMAL);
        // With sizes hidden, "selectedSize" carries the selected count as text, for example 3
        // gives "3"; otherwise it carries the formatted selected byte total.
        if(DeviceUtils.shouldHideSize()){
            intent.putExtra("selectedSize", String.valueOf(totalCount));
        }else{
            intent.putExtra("selectedSize", CleanHelper.getInstance().formatSize(memorySize));
        }
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCleanProgress(int position, boolean checked, long size) {
        // Called by the adapter for each row checkbox tap with that row's size. Example: 3 of 3
        // selected with memorySize 350; unchecking a 100-byte row gives memorySize 250 and
        // totalCount 2, so the header switches to the partial drawable.
        if(checked){
            memorySize += size;
            totalCount++;
        }else{
            memorySize -= size;
            totalCount--;
        }

        // Three header states: none selected shows unchecked, some selected shows the partial
        // drawable without changing the checked flag, all selected shows checked.
        if(totalCount <= 0){
            cbApps.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
            cbApps.setChecked(false);
        }else if(totalCount < MemoryCleaner.getInstance().getDeepMemoryList().size()){
            cbApps.setButtonDrawable(R.drawable.check_part_blue);
        }else{
            cbApps.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
            cbApps.setChecked(true);
        }
    }

    @Override
    public void onClick( View view){
        if (view.getId() == R.id.cb_apps){
            // The CheckBox has already toggled before the click listener runs, so this is the new
            // state.
            boolean isChecked = ((CheckBox)view).isChecked();
            if (isChecked){
                // Select-all restores the precomputed total rather than summing again.
                memorySize = totalSize;
                totalCount = MemoryCleaner.getInstance().getDeepMemoryList().size();
                cbApps.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
                cbApps.setChecked(true);
            }else {
                memorySize = 0;
                totalCount = 0;
                cbApps.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
                cbApps.setChecked(false);
            }
            // Every bean is updated and the list redrawn, so rows match the header.
            for (MemoryBean m : MemoryCleaner.getInstance().getDeepMemoryList()) {
                m.isChecked = isChecked;
            }
            adapter.notifyDataSetChanged();
        }else{
            super.onClick(view);
        }
    }

    /**
     * 引导授予权限
     */
    private void showPermissionGuide() {
        AccessibilityUtil.startAccessibilityGuide(this, REQUEST_CODE_PERMISSION,getString(R.string.permission_guid_tips_memory));
    }

    @Override
    protected void onNoDoubleClick(View view) {
        if (view.getId() == R.id.txt_clean){
            // Nothing happens with an empty list or when no entry is selected.
            if (MemoryCleaner.getInstance().getDeepMemoryList() == null || MemoryCleaner.getInstance().getDeepMemoryList().isEmpty() || totalCount == 0){
                return;
            }
            // Cleaning needs the accessibility service; without it the guide opens and the flow
            // resumes in onActivityResult.
            if (!AccessibilityUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
                showPermissionGuide();
            } else {
                showCleanWindow(false);
            }

        }else{
            super.onNoDoubleClick(view);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceDeepCleanFinish(DeepCleanFinishEvent event) {
        // Passes the event's clean state to stopClean; ignored when no service is bound.
        if (cleanService != null) {
            try {
                cleanService.stopClean(event.getCleanState());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Continues only on RESULT_OK for this request code, and checks again that the service is
        // really enabled before opening the clean window.
        if (resultCode == RESULT_OK &&requestCode == REQUEST_CODE_PERMISSION) {
            if (AccessibilityUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
                showCleanWindow(false);
            }
        }
    }
}
