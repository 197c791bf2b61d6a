/*
 * Hosts a transparent helper screen that, on its first resume, opens the system accessibility
 * settings and polls on a Timer thread once per period whether the accessibility service is
 * enabled. When it is, the timer task relaunches this activity with the finish action, and
 * onCreate or onNewIntent sees that extra and finishes. Any later resume, such as returning from
 * the settings screen, also finishes it. Every exit path goes through finishSelf or onDestroy, and
 * both cancel the timer.
 */
package com.su.app.cleaner.module.cleanapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.AccessibilityUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 透明的辅助界面
 *
 */
public class AccessibilityOpenHelperActivity extends Activity {

    /**
     * Intent extra key whose value is compared with ACTION_FINISH_SELF in both onCreate and
     * onNewIntent.
     */
    private static final String EXTRA_ACTION = "action";

    /**
     * 完成自己
     */
    private static final String ACTION_FINISH_SELF = "action_finis_self";

    /**
     * 是否是第一次显示
     */
    private boolean firstResume = true;

    /**
     * 当前计时是第几秒。
     */
    private int tickCount = 0;

    /**
     * 最大的计时
     */
    private int maxTicks = 120;

    /**
     * 计时周期
     */
    private long period = 1000L;

    /**
     * 计时器
     */
    private Timer timer;

    /**
     * 计时器执行的task
     */
    private TimerTask timerTask;

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that loads this
     * class.
     */
    protected static Handler mainHandler = new Handler();

    /**
     * 延迟回调
     */
    protected static Runnable delayedTask;

    /**
     * 取消延迟任务
     */
    private static void cancelDelayedTask() {
        // Removal only happens once delayedTask has been assigned; otherwise this is a no-op.
        if(mainHandler != null && delayedTask != null) {
            mainHandler.removeCallbacks(delayedTask);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessibility_transparent_layout);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // A fresh instance launched with the finish action closes at once and returns before
            // the settings screen is opened or tickCount is reset.
            boolean isFinishSelf = ACTION_FINISH_SELF.equals(intent.getStringExtra(EXTRA_ACTION));
            if (isFinishSelf) {
                finishSelf();
                return;
            }
        }

        tickCount = 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishSelf();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.getExtras() != null) {
            boolean isFinishSelf = ACTION_FINISH_SELF.equals(intent.getStringExtra(EXTRA_ACTION));
            if (isFinishSelf) {
                // RESULT_OK is set only on this path, so a caller waiting for a result sees
                // success only when the relaunch reaches the existing instance.
                setResult(Activity.RESULT_OK);
                finishSelf();
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //这里会在第一次显示和按了系统的权限开关之后回来会走.
        if (!firstResume) {
            cancelDelayedTask();
            finishSelf();
        } else {
            openAccessibilitySettings();
            startPolling();
        }

        // Cleared after either branch, so settings are opened only once per instance.
        firstResume = false;
    }

    /**
     * 打开辅助功能设置
     */
    private void openAccessibilitySettings() {
        try {
            Intent intent = AccessibilityUtil.getAccessibilitySettingsIntent(this);
            startActivity(intent);
        } catch (Exception e) {
            // A failure to open settings is only logged; polling still starts afterwards.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so its thread stops running the check once the activity is destroyed.
        stopPolling();
        super.onDestroy();
    }

    /**
     * 完成自己
     */
    private void finishSelf() {
        //finish的时候要停止计时.
        stopPolling();
        this.finish();
    }

    /**
     * 开启轮询
     */
    private void startPolling() {
        // Stopping first keeps at most one timer per instance.
        stopPolling();

        initPolling();

        // The first check runs immediately and then repeats every period ms; with 1000 ms and
        // maxTicks 120, polling lasts about two minutes.
        timer.schedule(timerTask, 0, period);
    }

    private void initPolling() {
        timer = new Timer();
        tickCount = 0;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not the main thread.
                if(AccessibilityUtil.isAccessibilityServiceEnabled(AccessibilityOpenHelperActivity.this)){
                    //先停止
                    stopPolling();

                    Looper.prepare();
                    try {
                        //重新启动自己并带上结束的动作
                        Intent finishIntent = new Intent();
                        finishIntent.putExtra(EXTRA_ACTION, ACTION_FINISH_SELF);
                        // CLEAR_TOP removes screens stacked above an existing instance, such as
                        // settings. Depending on launch mode, that instance receives onNewIntent
                        // or is recreated, which is why both paths check the extra.
                        finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finishIntent.setClass(AccessibilityOpenHelperActivity.this, AccessibilityOpenHelperActivity.this.getClass());
                        startActivity(finishIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Looper.myLooper().quit();
                    Looper.loop();
                }
                // Counts every run; after 121 runs (tickCount 121 > 120) polling stops on its own.
                tickCount++;
                // 轮询maxTicks秒之后还没点开,就不再轮询了.
                if (tickCount > maxTicks) {
                    stopPolling();
                }
            }
        };
    }

    /**
     * 停止轮询
     */
    private void stopPolling() {
        // Null checks let this be called repeatedly, from finishSelf, onDestroy, startPolling and
        // the task itself.
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }

        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}
