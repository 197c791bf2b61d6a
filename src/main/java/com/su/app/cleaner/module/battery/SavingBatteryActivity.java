/*
 * Runs a battery-saving flow on the three pages of a ViewFlipper: a scan page, a result list and a
 * close-app animation. onCreate starts a background scan through the MemoryCleaner singleton and
 * splits its candidates into deep-cleanable and retained apps. It builds a list with count header
 * rows, then waits for the percent animation to end before either going straight to the success
 * screen or showing the result page. The clean button picks a path by permission: with overlay
 * permission and the accessibility service on, it opens the clean window; otherwise it plays the
 * in-page close animation. selectedCount is shared state, set by the scan and changed by selection
 * callbacks, and cancel and completion both end in onMemoryReleased.
 */
package com.su.app.cleaner.module.battery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.ralrilor.app.cleaner.model.eventbus.DeepCleanFinishEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.permission.overlay.OverlayPermissionHelper;
import com.su.app.cleaner.common.listener.CleanStateListener;
import com.su.app.cleaner.common.service.CleanBatteryWindowService;
import com.su.app.cleaner.common.utils.AccessibilityUtil;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.PermissionDialogs;
import com.su.app.cleaner.common.widget.RaiseNumberAnimTextView;
import com.su.app.cleaner.module.battery.widget.BatteryCloseAPPLayout;
import com.su.app.cleaner.module.battery.widget.BatteryScanResultLayout;
import com.su.app.cleaner.module.battery.widget.BatteryScanningLayout;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;
import com.su.app.cleaner.module.cleanapp.memory.BaseDeepCleanActivity;
import com.su.app.cleaner.module.cleanapp.memory.MemoryCleaner;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CleanStateListener and the close-app layout's CleanListener; their callbacks below
 * are where selection changes, clean completion and cancellation arrive.
 */
public class SavingBatteryActivity extends BaseDeepCleanActivity implements CleanStateListener,BatteryCloseAPPLayout.CleanListener {


    @BindView(R.id.scan_layout)
    BatteryScanningLayout scanLayout;

    @BindView(R.id.scan_result_layout)
    BatteryScanResultLayout scanResultLayout;

    @BindView(R.id.close_app_layout)
    BatteryCloseAPPLayout closeAppLayout;

    @BindView(R.id.ll_root)
    ViewFlipper viewFlipper;

    /**
     * Passed to the accessibility guide and checked in onActivityResult to recognise the guide's
     * return.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * List handed to the result page. After the scan it holds a running-count header first, then
     * the deep-cleanable apps, then, if any exist, a retained-count header and the retained apps.
     * For example, 3 cleanable and 2 retained apps give 1 + 3 + 1 + 2 = 7 rows.
     */
    ArrayList<MemoryBean> runningAppList = new ArrayList<>();
    /**
     * Apps that cannot be deep cleaned; the scan unchecks them and they are appended after their
     * own header.
     */
    ArrayList<MemoryBean> retainAppList = new ArrayList<>();
    /**
     * Count of apps selected for cleaning. It starts as the number of deep-cleanable apps and
     * onCleanProgress moves it up or down; zero blocks the clean button, and the final value
     * labels the success screen.
     */
    int selectedCount;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe handlers below receive bus events on the main thread.
        EventBus.getDefault().register(this);
        this.setContentLayoutDefault(R.layout.activity_savingbattery_layout);
        setRootBackground(R.drawable.main_activity_bg);
        setLeftIcon(R.drawable.title_back_selector);
        setTitleText(getString(R.string.saving_battery));
        // Binding must follow setContentLayoutDefault, because the views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Posting defers the scan start until the scan view's queue runs, after the view is
        // attached.
        scanLayout.post(new Runnable() {
            @Override
            public void run() {
                scanLayout.startRotateAnimation();
                // The scan runs off the UI thread, and its results return through runOnUiThread.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        MemoryCleaner.getInstance().scan();
                        for(MemoryBean memoryBean : MemoryCleaner.getInstance().getCandidateBeans()){
                            if(memoryBean.canDeepClean){
                                runningAppList.add(memoryBean);
                                selectedCount++;
                            }else {
                                // Retained apps start unchecked, so the close loop, which only
                                // handles checked beans, skips them by default.
                                memoryBean.isChecked = false;
                                retainAppList.add(memoryBean);
                            }
                        }
                        DebugLog.logDebug("runningAppList.size = "+runningAppList.size());
                        DebugLog.logDebug("retainAppList.size = "+retainAppList.size());
                        // Both counts are taken before any header row is added, so they count real
                        // apps only.
                        final int runningCount = runningAppList.size();
                        final int retainCount = retainAppList.size();
                        // A header entry with a fixed package name and a count label comes before
                        // the retained apps; it is added only when at least one exists.
                        if(retainCount!=0){
                            MemoryBean memoryBean = new MemoryBean();
                            memoryBean.packageName = "retainedNox123";
                            memoryBean.name = getString(R.string.retain_app_num,retainCount);
                            runningAppList.add(memoryBean);
                            runningAppList.addAll(retainAppList);
                        }
                        if(runningCount!=0){
                            MemoryBean memoryBean = new MemoryBean();
                            memoryBean.packageName = "runningNox123";
                            memoryBean.name = getString(R.string.battery_scan_result_desc1,runningCount);
                            // Inserted at index 0, so this header sits above the cleanable apps
                            // and above the retained section added just before.
                            runningAppList.add(0,memoryBean);

                            // Retained apps also go into the cleaner's deep memory list, but only
                            // when at least one cleanable app was found.
                            MemoryCleaner.getInstance().getDeepMemoryList().addAll(retainAppList);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The previous end listener is cleared before the animation
                                // restarts toward 100, so only the listener set next reacts to its
                                // end.
                                scanLayout.getTvPercent().setAnimEndListener(null);
                                scanLayout.getTvPercent().setNumberWithAnim(100, 1600);
                                scanLayout.getTvPercent().setAnimEndListener(new RaiseNumberAnimTextView.AnimEndListener() {
                                    @Override
                                    public void onAnimEnd() {
                                        DebugLog.logDebug("runningAppList.size = "+runningAppList.size());
                                        // The scan may finish after the user has left; in that
                                        // case no views are touched and no activity is started.
                                        if (isFinishing() || isDestroyed()) {
                                            return;
                                        }
                                        scanLayout.stopRotateAnimation();
                                        // With no candidates, or none in either group, there is
                                        // nothing to list, so the flow opens the success screen in
                                        // after-clean mode and closes this one.
                                        if(MemoryCleaner.getInstance().getCandidateBeans()==null||
                                                MemoryCleaner.getInstance().getCandidateBeans().isEmpty()||
                                                (runningCount==0&&retainCount==0)){
                                            //进入清理完成
                                            Intent intent = new Intent(SavingBatteryActivity.this, CleanSucessActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("mode", CleanSucessActivity.MODE_AFTER_CLEAN);
                                            intent.putExtra("type", 9);
                                            startActivity(intent);
                                            finish();
                                        }else {
                                            // Otherwise the list goes to the result page, with
                                            // this activity as its listener, and the flipper moves
                                            // from the scan page to the result page.
                                            scanResultLayout.setData(runningAppList,SavingBatteryActivity.this);
                                            showNextPage();
                                        }

                                    }

                                    @Override
                                    public void onValueChanged(float value) {

                                    }
                                });
                            }
                        });

                    }
                });
                // Runs on the UI thread right after the scan is submitted: the percent climbs to
                // 86 over 2 s while scanning, and the completion callback later takes it to 100
                // over 1.6 s.
                scanLayout.getTvPercent().setNumberWithAnim(86, 2000);
            }
        });

        closeAppLayout.setOnCleanListener(this);

        scanResultLayout.setOnClickViewListener(new BatteryScanResultLayout.OnClickViewListener() {
            @Override
            public void onCleanClicked() {
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_BTN_SAVEBATTERYNOW);
                // if no selected app ,return;
                if(selectedCount==0){
                    Toast.makeText(getApplicationContext(),R.string.savebattery_select_none,Toast.LENGTH_SHORT).show();
                    return;
                }
                // 1.判断是否有悬浮窗权限
                if(OverlayPermissionHelper.getInstance().hasOverlayPermission()){
                    //2.判断是否开启辅助功能
                    if(AccessibilityUtil.isAccessibilityServiceEnabled(getApplicationContext())){
                        // Clean records are saved on a background thread while the clean window is
                        // shown.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                MemoryCleaner.getInstance().saveCleanRecords();
                            }
                        });
                        showCleanWindow(false);
                    }else{
                        //3.跳转到辅助功能指导页面
                        showPermissionGuide();
                    }
                }else{
                    // Without overlay permission, the fallback is the in-page close animation.
                    startCloseAppAnimation();
                }
            }

            @Override
            public void onCancelClicked() {

            }
        });
        // These in and out animations apply to every page change made by showNext.
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.battery_scan_in);
        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.battery_scan_out);
        viewFlipper.setInAnimation(animationIn);
        viewFlipper.setOutAnimation(animationOut);
    }
    
    private void showNextPage(){
        viewFlipper.showNext();
    }

    @Override
    public void onMemoryItemUpdated(MemoryBean memoryBean, int delta) {

    }

    /**
     * Forwards the event's clean state to the bound service, when one is connected, so that it
     * stops cleaning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceDeepCleanFinish(DeepCleanFinishEvent event) {
        if (cleanService != null) {
            try {
                cleanService.stopClean(event.getCleanState());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each MemoryBean posted on the bus updates the bound service with the app's package, name and
     * position. cleanedCount, kept by the base class, advances only when a service is connected.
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

    /**
     * Offers two choices: open the accessibility guide, whose result returns with REQUEST_CODE, or
     * skip it and use the in-page close animation.
     */
    private void showPermissionGuide(){
        PermissionDialogs.showAccessibilityDialog(this,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccessibilityUtil.startAccessibilityGuide(SavingBatteryActivity.this,REQUEST_CODE,getString(R.string.permission_guid_tips_battery));
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCloseAppAnimation();
            }
        });
    }


    /**
     * Moves the flipper from the result page to the close page, then saves records and walks
     * runningAppList on a worker thread. Each checked bean is posted to the UI thread as a flying
     * icon, 600 ms apart, so 4 checked apps take about 2.4 s before startClean is called. index
     * lives in the Runnable and changes only inside the posted tasks, which run in order on the UI
     * thread.
     */
    private void startCloseAppAnimation(){
        viewFlipper.showNext();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            int index = 0;
            @Override
            public void run() {
                MemoryCleaner.getInstance().saveCleanRecords();
                for(final MemoryBean bean : runningAppList){
                    if(bean.isChecked){
                        closeAppLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                closeAppLayout.addFlyingIcon(bean,index);
                                index++;
                            }
                        });
                        SystemClock.sleep(600);
                    }
                }
                closeAppLayout.startClean();
            }
        });
    }


    @Override
    public void bindCleanService() {
        // Binds the battery window service through the base class's serviceConnection and creates
        // the service if it is not already running.
        bindService(new Intent(this, CleanBatteryWindowService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onMemoryReleased() {
        DebugLog.logDebug("startCleanSuceessActivity isFinishing() = "+isFinishing()+"isDestroyed() = "+isDestroyed());
        // Several callbacks route here; once finish() has run, later calls do nothing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Intent intent = new Intent(this, CleanSucessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mode", CleanSucessActivity.MODE_NORMAL);
        // The success screen gets a label built from the final selectedCount.
        intent.putExtra("selectedSize", getString(R.string.has_sleep_app,selectedCount));
        intent.putExtra("type", 9);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the accessibility guide's result is handled. On RESULT_OK with the service now
        // enabled, it runs the same save-then-show-window path as the clean button; any other
        // result leaves the result page as it is.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (AccessibilityUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
                    //如果服务已启动
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            MemoryCleaner.getInstance().saveCleanRecords();
                        }
                    });
                    showCleanWindow(false);
                }
            }
        }
    }

    @Override
    public void onCleanProgress(int cleanCount,boolean isAdded,long memorySize) {
        //isAdded true 加回来的
        if(isAdded){
            selectedCount++;
        }else {
            selectedCount--;
        }
    }

    @Override
    public void onCancelClean() {
        DebugLog.logDebug("onCancelClean>>>>>>>>>>>>>>>>>>>>>>>>");
        onMemoryReleased();
    }

    @Override
    public void onCleanComplete() {
        onMemoryReleased();
    }

    @Override
    protected void onDestroy() {
        if(scanLayout!=null){
            scanLayout.stopRotateAnimation();
        }
        if(closeAppLayout!=null){
            closeAppLayout.cancelClean();
        }
        super.onDestroy();
    }

    @Override
    public void onAnimationEnd() {

    }
}
