/*
 * Starts a progress animation lasting MIN_DURATION and, on a pool thread, stops the other apps and
 * commits the run time. It then posts the stopped count to the UI and schedules showResult for
 * whatever is left of MIN_DURATION, measured from the start. onDestroy clears the handler, so a
 * result scheduled before the screen closed never starts the next one.
 */
package com.su.app.cleaner.module.temperature;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.AppRunInfo;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.utils.RunningAppScanner;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;

import java.util.Map;

/**
 * CPU cooling (tools grid code 103): stops the background processes of the running user apps,
 * records the time under cool_cpu_time (the tools grid skips a new run within 3 minutes of it) and
 * ends on the result screen in its "already cooled" form (mode 1, type 2).
 */
public class CoolingCPUActivity extends BaseActivity {

    /**
     * Holds a wall-clock time, so it can be compared across runs and reboots.
     */
    public static final String KEY_COOL_CPU_TIME = "cool_cpu_time";
    /**
     * Shortest run of the screen, so the progress can be followed even when nothing is running.
     */
    private static final long MIN_DURATION = 3000L;

    private TextView statusText;
    private ProgressBar progressBar;
    /**
     * Bound to the main looper, so the callbacks posted from the pool thread touch views on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_cooling_cpu);
        setRootBackground(R.drawable.main_activity_bg);
        setLeftIcon(R.drawable.title_back_selector);
        setTitleText(getString(R.string.commonfun_item_cpu));
        statusText = findViewById(R.id.tv_cooling_status);
        progressBar = findViewById(R.id.pb_cooling);
        startCooling();
    }

    private void startCooling() {
        // Uptime measures the elapsed time of this run; the stored timestamp uses the wall clock
        // instead.
        final long start = SystemClock.uptimeMillis();
        ObjectAnimator.ofInt(progressBar, "progress", 0, 100).setDuration(MIN_DURATION).start();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final int stopped = stopBackgroundApps();
                // commit writes synchronously, which is acceptable here since this runs off the UI
                // thread.
                SpHelper.edit2().putLong(KEY_COOL_CPU_TIME, System.currentTimeMillis()).commit();
                // Remaining wait time: a 1200 ms scan leaves 1800 ms, and a 4000 ms scan leaves 0,
                // so the result shows at once.
                long left = Math.max(0, MIN_DURATION - (SystemClock.uptimeMillis() - start));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setText(getString(R.string.cooling_cpu_cooling, stopped));
                    }
                });
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResult();
                    }
                }, left);
            }
        });
    }

    /**
     * Kills the background processes of every running non-system app but this one; returns how
     * many apps were stopped.
     */
    private int stopBackgroundApps() {
        RunningAppScanner scanner = RunningAppScanner.getInstance();
        Map<String, AppRunInfo> running = scanner.getRunningAppInfos(getPackageManager(), this);
        int stopped = 0;
        for (AppRunInfo info : running.values()) {
            // System apps and this app itself are skipped; only the other apps are counted.
            if (info.isSystem() || getPackageName().equals(info.getPackageName())) continue;
            scanner.killBackgroundProcess(this, info.getPackageName());
            stopped++;
        }
        return stopped;
    }

    private void showResult() {
        // Skipped if the user left the screen before the delay ended.
        if (isFinishing() || isDestroyed()) return;
        Intent intent = new Intent(this, CleanSucessActivity.class);
        intent.putExtra("mode", CleanSucessActivity.MODE_AFTER_CLEAN);
        intent.putExtra("type", 2);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending status and result callbacks so nothing runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }
}
