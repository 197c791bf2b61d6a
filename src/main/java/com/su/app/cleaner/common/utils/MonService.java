/*
 * Runs an hourly system-load check. Each start spawns a thread that reads CPU and memory usage
 * from MemoryUtils and, when either exceeds CleanHelper's threshold, fires a broadcast to
 * NoxNotification carrying the alert text. Alerts are limited to one per day through a timestamp
 * kept in SuApplication, and are held back while the app's process is in the foreground. Every
 * start also sets a one-shot alarm an hour later that broadcasts to MonReceiver, whatever the
 * check found.
 */
package com.su.app.cleaner.common.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.su.app.cleaner.R;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.notification.NoxNotification;

import java.util.Date;
import java.util.List;

public class MonService extends Service {

    /**
     * Minimum gap between two alerts: one day, 86,400,000 ms.
     */
    private long alertIntervalMillis = AlarmManager.INTERVAL_DAY;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {

        // A return inside run ends only this thread, so the next check below is still scheduled.
        new Thread(new Runnable() {
            @Override
            public void run() {

                double cpuUsage = MemoryUtils.getInstance().getCpuUsage();
                double memorUsage = MemoryUtils.getInstance().getMemoryUsage();
                Date currentTime = new Date();
                long millisTimeNow = currentTime.getTime();
                // Both comparisons are strict, so usage equal to a threshold raises no alert.
                if (cpuUsage > CleanHelper.getInstance().cpuAlertThreshold || memorUsage > CleanHelper.getInstance().memoryAlertThreshold) {
                    // Alert at most once per interval
                    String lastalertTime = SuApplication.getInstance().getLastAlertTime();
                    if (lastalertTime != null && !"".equals(lastalertTime.trim())) {
                        long lastTime = Long.parseLong(lastalertTime);
                        // For example, a last alert at 1,000,000 ms and now 50,000,000 ms differ
                        // by 49,000,000, which is under a day, so no alert is sent.
                        if (millisTimeNow - lastTime < alertIntervalMillis) {
                            return;
                        }
                    }
                    String currentAlertType;
                    // When both thresholds are exceeded, the CPU message is used.
                    if (cpuUsage > CleanHelper.getInstance().cpuAlertThreshold) {
                        currentAlertType = getResources().getString(R.string.cpu_alert_message);
                    } else {
                        currentAlertType = getResources().getString(R.string.memory_alert_message);
                    }
                    AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent inent = new Intent(MonService.this, NoxNotification.class);
                    inent.putExtra("nox_alert_type", currentAlertType);
                    // Request code 0 with FLAG_UPDATE_CURRENT makes each alert reuse one pending
                    // intent and replace its alert-type extra with the latest one.
                    PendingIntent mAlermSender = PendingIntent.getBroadcast(MonService.this, 0, inent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // Skip the alert while the app itself is in the foreground
                    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
                    // If no process info comes back, the alert is sent without the foreground check.
                    if (list != null && list.size() > 0) {
                        boolean appInForeground = false;
                        for (ActivityManager.RunningAppProcessInfo info : list) {
                            // The app counts as in front only if a process named exactly
                            // com.su.app.cleaner has foreground importance.
                            if ("com.su.app.cleaner".equals(info.processName)
                                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                appInForeground = true;
                            }
                        }
                        if (!appInForeground) {
                            // Triggering at the current elapsed time makes the alarm fire at once;
                            // the time is saved only when an alert is actually sent.
                            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), mAlermSender);
                            // Stored as a decimal string of epoch milliseconds, which the parse
                            // above reads back.
                            SuApplication.getInstance().setLastAlertTime(String.valueOf(millisTimeNow));
                            AnalyticsManager.getInstance().trackAlert(currentAlertType);
                        }
                    } else {
                        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), mAlermSender);
                        SuApplication.getInstance().setLastAlertTime(String.valueOf(millisTimeNow));
                        AnalyticsManager.getInstance().trackAlert(currentAlertType);
                    }
                }
            }
        }).start();

        // Schedule the next check in an hour
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        int anHour = 60 * 60 * 1000;
        // Time since boot is used, so wall-clock changes do not shift the hour, and the wakeup
        // type wakes the device when it fires.
        long triggerAtTime = SystemClock.elapsedRealtime() + anHour;
        Intent i = new Intent(this, MonReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
