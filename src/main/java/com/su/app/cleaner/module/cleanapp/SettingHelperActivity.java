/*
 * Drives one accessibility-assisted clean by opening system settings pages one at a time. The
 * launch extras pick the mode: the internal storage screen, one named app's details page, or a
 * walk through a shared list (MemoryCleaner's deep-memory list or CleanFileHelper.cacheList). In a
 * walk, the list's head entry is removed before that app's page opens. Each page gets a 3-second
 * timeout. A relaunch that reaches onNewIntent moves to the next app or ends the run, and
 * onMessage handles a timeout that fires. Every finish this activity makes sets RESULT_OK.
 */
package com.su.app.cleaner.module.cleanapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.ralrilor.app.cleaner.model.Cache;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.ralrilor.app.cleaner.model.eventbus.DeepCleanFinishEvent;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.utils.AppCleanService;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.common.utils.WeakHandler;
import com.su.app.cleaner.module.cleanapp.memory.MemoryCleaner;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SettingHelperActivity extends AppCompatActivity implements WeakHandler.MessageListener {
    /**
     * Built with this activity as its MessageListener, so the delayed what-0 message queued after
     * each settings page comes back through onMessage. cleanNextCache and cleanAppMemory remove
     * message 0 before queueing another, which keeps one timeout pending per step.
     */
    WeakHandler handler;
    /**
     * Extra holding one of the TYPE_ values below. onResume and onMessage read it from the launch
     * intent and switch on it.
     */
    public static final String KEY_CLEAN_TYPE = "cleanType";
    public static final String TYPE_STORAGE_CLEAN = "nox_app_storage_clean";
    public static final String TYPE_FORCE_STOP = "nox_app_force_stop";
    public static final String TYPE_FORCE_STOP_SINGLE = "nox_app_force_stop_single";
    public static final String TYPE_CACHE_CLEAN = "nox_app_cache_clean";
    /**
     * Boolean extra, false when missing. False makes a new launch finish at once with RESULT_OK
     * instead of opening any settings page.
     */
    public static final String KEY_IS_RUNNING = "isRunning";

    /**
     * Lets onResume skip its first call, so only a later resume finishes a storage clean.
     */
    private boolean firstResume = true;

    /**
     * Checks the extras, then starts the first step of the chosen mode. For TYPE_CACHE_CLEAN the
     * first app is taken from CleanFileHelper.cacheList at once. For TYPE_STORAGE_CLEAN the
     * storage screen opens with NO_HISTORY, so leaving it drops it from the back stack and this
     * activity resumes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new WeakHandler(this);

        boolean isRunning = getIntent().getBooleanExtra(KEY_IS_RUNNING, false);
        String type = getIntent().getStringExtra(KEY_CLEAN_TYPE);
        DebugLog.logDebug("onCreate isRunning = " + isRunning);
        if(!isRunning || TextUtils.isEmpty(type)) {
            // The caller gets the same result code as a completed run.
            setResult(RESULT_OK);
            finish();
            return;
        }
        switch (type) {
            case TYPE_STORAGE_CLEAN:
                AppCleanService.startCacheClean();
                Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                // Timeout for the storage screen: if nothing cancels it within 3000 ms, onMessage
                // ends the run and posts code 1.
                handler.sendEmptyMessageDelayed(0, 3000);
                break;
            case TYPE_FORCE_STOP_SINGLE:
                openSinglePackageSettings();
                break;
            case TYPE_FORCE_STOP:
                cleanAppMemory();
                break;
            case TYPE_CACHE_CLEAN:
                AppCleanService.startStorageClean();
                cleanNextCache();
                break;
            // An unknown type leaves the activity open with nothing started and no timeout queued.
            default:
        }
    }

    /**
     * Handles relaunches that reach this instance. The new intent's type is checked first. After
     * that, the switch reads getIntent(), which still returns the launch intent because setIntent
     * is not called here, so the step taken follows the mode the activity started in. Example: a
     * relaunch carrying TYPE_FORCE_STOP and isRunning true reaches the TYPE_FORCE_STOP case and
     * opens the next app.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isRunning = intent.getBooleanExtra(KEY_IS_RUNNING, false);
        String type = intent.getStringExtra(KEY_CLEAN_TYPE);
        DebugLog.logDebug("haha  false guan bi le isRunning = " + isRunning);
        // A TYPE_STORAGE_CLEAN relaunch ends the run whatever isRunning says and zeroes the stored
        // "system_cache" size. onMessage's self-relaunch for storage and cache modes takes this
        // branch when it arrives here.
        if(type.equals(TYPE_STORAGE_CLEAN)) {
            handler.removeMessages(0);
            EventBus.getDefault().post(new DeepCleanFinishEvent(0));
            AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_APP_CLEAN_SYSTEM_CACHE);
            SpHelper.edit2().putLong("system_cache", 0).apply();
            setResult(RESULT_OK);
            finish();
            return;
        }
        if(!isRunning) {
            DebugLog.logDebug("haha  false guan bi le");
            setResult(RESULT_OK);
            finish();
            return;
        }
        switch (getIntent().getStringExtra(KEY_CLEAN_TYPE)) {
            case TYPE_STORAGE_CLEAN:
                DebugLog.logDebug("关闭 缓存。。。。");
                handler.removeMessages(0);
                EventBus.getDefault().post(new DeepCleanFinishEvent(0));
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_APP_CLEAN_SYSTEM_CACHE);
                SpHelper.edit2().putLong("system_cache", 0).apply();
                setResult(RESULT_OK);
                finish();
                break;
            // Only one app is opened in this mode, so any running relaunch ends it with code 0.
            case TYPE_FORCE_STOP_SINGLE:
                handler.removeMessages(0);
                EventBus.getDefault().post(new DeepCleanFinishEvent(0));
                setResult(RESULT_OK);
                finish();
                break;
            // The relaunch means the current app's step is over. cleanAppMemory cancels the
            // timeout and opens the next app, or finishes when the list is empty.
            case TYPE_FORCE_STOP:
                DebugLog.logDebug("继续清除。。。。。。222222222222222。。。。。。");
                cleanAppMemory();
                break;
            case TYPE_CACHE_CLEAN:
                Log.d("cleaner_dev", "ACCESSIBILITY_TYPE_VALUE_APP_CACHE_CLEAN 》》》");
                cleanNextCache();
                break;
            default:
        }
    }

    /**
     * Opens the details page of the package named in the "singlePackage" extra after calling
     * AppCleanService.startForceStop, then queues the 3-second timeout. A missing extra makes the
     * URI "package:null" through string concatenation.
     */
    private void openSinglePackageSettings() {
        String packageName = getIntent().getStringExtra("singlePackage");
        Log.d("cleaner_dev","清除的包名为forceDeepCleanApp >>>   packageName  = " + packageName);
        AppCleanService.startForceStop();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
        DebugLog.logDebug("三秒后消息。。。。");
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Runs one step of the per-app cache walk. It ends the run when the shared list is empty or
     * AppCleanService.running is false. Otherwise it removes the list's first entry, calls
     * resumeStorageStep and opens that package's details page with a fresh timeout. Example: with
     * three entries, three calls open three pages and the fourth call finishes with
     * DeepCleanFinishEvent(0).
     */
    private void cleanNextCache() {
        // Cancelling the previous step's timeout first keeps a late message from acting on the
        // page opened next.
        handler.removeMessages(0);
        if(CleanFileHelper.cacheList.isEmpty() || !AppCleanService.running) {
            DebugLog.logDebug("cleanA8AppCache 清理没了。。。。。。。");
            AppCleanService.stopCleaning();
            EventBus.getDefault().post(new DeepCleanFinishEvent(0));
            setResult(RESULT_OK);
            finish();
            return;
        }
        try {
            Cache bean = CleanFileHelper.cacheList.remove(0);
            Log.d("cleaner_dev","清除 Cache 的包名为 >>>   packageName  = " + bean.packageName);
            AppCleanService.resumeStorageStep();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + bean.packageName));
            startActivity(intent);
            DebugLog.logDebug("三秒后消息。。。。");
            handler.sendEmptyMessageDelayed(0, 3000);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps through MemoryCleaner's deep-memory list the same way cleanNextCache steps through its
     * list. There is no running check here, and each removed MemoryBean is posted on EventBus
     * before its page opens.
     */
    private void cleanAppMemory() {
        List<MemoryBean> mList = MemoryCleaner.getInstance().getDeepMemoryList();
        handler.removeMessages(0);
        DebugLog.logDebug("清除消息 cleanAppMemory 。。。。");
        // An empty list on the first call ends the run at once with code 0.
        if (mList.isEmpty()) {
            DebugLog.logDebug("cleanAppMemory 清理没了。。。。。。。");
            EventBus.getDefault().post(new DeepCleanFinishEvent(0));
            setResult(RESULT_OK);
            finish();
            return;
        }
        try {
            MemoryBean bean = mList.remove(0);
            String forceDeepCleanApp = bean.packageName;
            Log.d("cleaner_dev","清除的包名为forceDeepCleanApp >>>   packageName  = " + forceDeepCleanApp);
            EventBus.getDefault().post(bean);
            AppCleanService.startForceStop();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + forceDeepCleanApp));
            startActivity(intent);
            DebugLog.logDebug("三秒后消息。。。。");
            handler.sendEmptyMessageDelayed(0, 3000);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only TYPE_STORAGE_CLEAN reacts here. The first resume is skipped through firstResume, and
     * any later one finishes with RESULT_OK unless the activity is already finishing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        switch(getIntent().getStringExtra(KEY_CLEAN_TYPE)) {
            case TYPE_STORAGE_CLEAN:
                if(!firstResume) {
                    if(isFinishing())
                        return;
                    setResult(RESULT_OK);
                    finish();
                }else firstResume = false;
                break;
            case TYPE_FORCE_STOP:
                break;
            default:
        }
    }

    /**
     * Runs when a step's 3-second timeout fires without being removed. Storage and cache modes
     * relaunch this activity with TYPE_STORAGE_CLEAN and isRunning false, which finishes it
     * whether the relaunch arrives through onCreate or onNewIntent, and post
     * DeepCleanFinishEvent(1). Cache entries still in the list are then left unopened.
     * TYPE_FORCE_STOP relaunches with isRunning true, so both entry points open the next app.
     * TYPE_FORCE_STOP_SINGLE only posts code 1 and stays open.
     */
    @Override
    public void onMessage(Message msg) {
        DebugLog.logDebug("三秒后居然没有清除，发送取消消息》》》》》 getIntent().getStringExtra(ACCESSIBILITY_TYPE_KEY) = " + getIntent().getStringExtra(KEY_CLEAN_TYPE));
        switch (getIntent().getStringExtra(KEY_CLEAN_TYPE)) {
            case TYPE_STORAGE_CLEAN:
            case TYPE_CACHE_CLEAN:
                DebugLog.logDebug("关闭自己");
                Intent intent = new Intent(getApplicationContext(), SettingHelperActivity.class);
                intent.putExtra(KEY_CLEAN_TYPE, TYPE_STORAGE_CLEAN);
                // FLAG_ACTIVITY_NEW_TASK is required when starting from the application context.
                // CLEAR_TOP removes activities above an existing instance in its task, such as the
                // settings page opened from here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(KEY_IS_RUNNING, false);
                getApplicationContext().startActivity(intent);
                EventBus.getDefault().post(new DeepCleanFinishEvent(1));
                break;
            case TYPE_FORCE_STOP:
                intent = new Intent(this, SettingHelperActivity.class);
                intent.putExtra(KEY_CLEAN_TYPE, TYPE_FORCE_STOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(KEY_IS_RUNNING, true);
                getApplicationContext().startActivity(intent);
                break;
            case TYPE_FORCE_STOP_SINGLE:
                EventBus.getDefault().post(new DeepCleanFinishEvent(1));
                break;
            default:
        }
    }
}
