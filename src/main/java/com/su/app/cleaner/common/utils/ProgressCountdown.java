/*
 * Runs a stepped countdown on a background thread and reports it to a weakly held listener.
 * onIntChanged gives the count of completed steps, and onLongChanged gives the remaining value
 * every 100 ms. The constructor splits the duration into steps and each step into 100 ms ticks.
 * start reports the current step count, then runs updateProgress, which takes an equal slice off
 * per tick and calls itself for the next round. setThreshold decides whether a round advances the
 * step count.
 */
package com.su.app.cleaner.common.utils;

import android.app.Activity;
import android.os.SystemClock;

import com.su.app.cleaner.common.listener.ValueChangeListener;

import java.lang.ref.WeakReference;

/**
 * 支持倒计时效果的动画
 */
public class ProgressCountdown {

    /**
     * The listener is held weakly so a finished screen can be collected, and the tick loop stops
     * once it is gone.
     */
    private WeakReference<ValueChangeListener> listenerRef;
    /**
     * 定时器使用的时间
     */
    private long totalDuration;
    /**
     * 还剩的总时间
     */
    private long remainingTime;
    /**
     * 阈值
     */
    private long threshold;
    /**
     * 分成多少步执行
     */
    private int remainingSteps = 4;
    /**
     * 每一步操作的间隔
     */
    private long stepDuration;
    /**
     * 每一步更新动画 需要的次数
     */
    private int ticksPerStep;
    private int completedSteps = 0;
    private int retryCount = 0;

    public ProgressCountdown(long countdownTime, int stepCount, long startValue, ValueChangeListener listener) {
        this.totalDuration = countdownTime;
        this.remainingTime = startValue;
        this.threshold = startValue;
        this.listenerRef = new WeakReference<>(listener);
        this.remainingSteps = stepCount;
        // For example, 4000 ms over 4 steps gives 1000 ms per step and 10 ticks of 100 ms each.
        stepDuration = totalDuration / remainingSteps;
        this.ticksPerStep = (int) (stepDuration / 100);
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    /**
     * 开始执行
     */
    public void start() {
        if (listenerRef.get() != null) {
            listenerRef.get().onIntChanged(completedSteps);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        }).start();
    }

    /**
     * 递归调用
     */
    private void updateProgress() {
        // Each round is one recursive call. The cap of 48 bounds the recursion depth and ends with
        // a final zero report.
        retryCount++;
        if (retryCount > 48) {
            if (listenerRef.get() != null) {
                listenerRef.get().onLongChanged(0);
            }
            if (listenerRef.get() instanceof Activity) {
                Activity mActivity = (Activity) listenerRef.get();
                if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                    DebugLog.logDebug("页面已经关闭 停止更新");
                    return;
                }
            }
            DebugLog.logDebug("调用次数太多了 防止stack offflow");
            return;
        }
        // A step is counted only while the remaining value is above the threshold. Lowering the
        // threshold through setThreshold therefore lets steps advance.
        if (remainingTime > threshold) {
            remainingSteps--;
            completedSteps++;
            if (listenerRef.get() != null) {
                listenerRef.get().onIntChanged(completedSteps);
            }
        }
        // Once every step is used up, the countdown reports zero and ends.
        if (remainingSteps <= 0) {
            if (listenerRef.get() != null) {
                listenerRef.get().onLongChanged(0);
            }
            return;
        }

        if (remainingTime == 0 && threshold == 0) {
            return;
        }
        // This is the integer decrement per tick. With 1000 remaining, 2 steps and 10 ticks, each
        // tick removes 50, so the round takes off 500.
        final long singleValue = remainingTime / remainingSteps / ticksPerStep;
        for (int i = 1; i <= ticksPerStep; i++) {
            remainingTime -= singleValue;
            SystemClock.sleep(100);
            if (listenerRef.get() == null) {
                return;
            }
            if (remainingTime < 0) {
                // 保证不会出现负数
                remainingTime = 0;
            }
            listenerRef.get().onLongChanged(remainingTime);
        }

        if (listenerRef.get() != null) {
            // Recurses on the same worker thread for the next round.
            updateProgress();
        }
    }
}
