/*
 * Starts a target activity when created, then polls isReady once a second on a Timer thread. When
 * it is ready, it launches getCloseIntent marked with isCloseSelf, and receiving that extra in
 * onNewIntent finishes this activity with RESULT_CLOSE_SELF. It also finishes when it is resumed a
 * second time, when polling passes its limit, or when starting either intent throws. Subclasses
 * supply the next intent, the readiness test and the close intent.
 */
package com.su.app.cleaner.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseTrampolineActivity extends Activity {

    /**
     * Result code set only when the activity closes because of an isCloseSelf intent.
     */
    public static final int RESULT_CLOSE_SELF = 101;
    protected Context context;
    private Timer timer;
    private TimerTask timerTask;
    private int tickCount;     //已检测的次数
    /**
     * With the 1000 ms interval and the first tick at time 0, the tick that raises tickCount to
     * 121 runs about 120 seconds in and closes the activity.
     */
    private int maxAttempts = 120;  //最大次数
    private long intervalMillis = 1000;   //每1000毫秒检测一次


    protected Handler handler = new Handler();

    /**
     * 首次进入Resume会调用一次，回退时会调用一次，再次启动的时候又会调用一次
     * 因此初始化的调用next的调转，在第二次会执行finish()。第三次Resume已被销毁
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Lollipop and later get a transparent status bar that content draws under; KitKat gets
        // the translucent status flag instead; older versions are unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        this.context = this;
        try {
            //先判断窗口是否打开，是否需要继续执行
            if (!isWindowActive() || getNextIntent() == null) {
                closeSelf();
                return;
            }
            // getNextIntent is called a second time here, so it must return a usable intent on
            // every call, not only for the null check.
            startActivity(getNextIntent());
            startPolling();
        } catch (Exception e) {
            closeSelf();
        }
    }

    /**
     * 开始查询
     */
    private void startPolling() {
        //轮询的定时器
        timer = new Timer();
        tickCount = 0;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //监测是否完成初始化
                if (isReady()) {
                    // Polling stops before the close intent is posted, so each startPolling starts
                    // the close intent at most once.
                    stopPolling();
                    //检查窗口是否激活
                    if (!isWindowActive()) {
                        return;
                    }

                    //启动带关闭标记的意图, 通知界面关闭自己
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = getCloseIntent();
                                if (intent != null) {
                                    intent.putExtra("isCloseSelf", true);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                closeSelf();
                            }
                        }
                    });
                }
                // Counting continues even in the tick that found the activity ready, and the
                // timeout's closeSelf runs on the timer thread.
                tickCount++;
                if (tickCount > maxAttempts) {
                    closeSelf();
                }
            }
        };
        timer.schedule(timerTask, 0, intervalMillis);
    }

    /**
     * 停止轮询
     */
    private void stopPolling() {
        // Repeated calls find null fields and do nothing, so closeSelf, onDestroy and the ready
        // tick can each call this.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            closeSelf();
        }
        firstResume = false;
    }


    /**
     * 处理再次启动时带回的关闭意图
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //不是关闭自己的意图则不处理
        if (intent == null || !intent.hasExtra("isCloseSelf")
                || !intent.getBooleanExtra("isCloseSelf", false)) {
            return;
        }
        setResult(RESULT_CLOSE_SELF);  //设置返回值
        closeSelf();
    }

    /**
     * 关闭自己
     */
    private void closeSelf() {
        stopPolling();
        finish();
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // Subclasses may post to handler; pending posts are dropped here and the field becomes
        // null, so it cannot be used after onDestroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        stopPolling();
        super.onDestroy();
    }

    /**
     * 检查窗口是否激活
     */
    private boolean isWindowActive() {
        return !isFinishing() && !isDestroyed();
    }

    protected abstract Intent getNextIntent();

    protected abstract boolean isReady();

    protected abstract Intent getCloseIntent();
}
