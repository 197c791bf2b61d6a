/*
 * Follows the memory alert from the monitoring service through to its notification and the tap on
 * it. The service is started through Robolectric and its sampling thread is joined. Alarms the
 * service schedules are found by the receiver component in their saved intents and fired by hand.
 * The main looper is idled after each send so receivers and services run. Whether the app counts
 * as in front is set by the shadow ActivityManager's task and process lists, and setUp fixes the
 * thresholds.
 */
package com.su.app.cleaner.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.su.app.cleaner.MainActivity;
import com.su.app.cleaner.R;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.common.notification.NoxNotification;
import com.su.app.cleaner.common.utils.MonReceiver;
import com.su.app.cleaner.common.utils.MonService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AlertChainTest {

    /**
     * Both fields are set in setUp for every test and shared by the helpers.
     */
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // memory use is always over this threshold, CPU use never over its own
        CleanHelper.getInstance().memoryAlertThreshold = 0;
        CleanHelper.getInstance().cpuAlertThreshold = 1;
    }

    /** Starts MonService as the system does and waits for its sampling thread. */
    private void runMonService() throws InterruptedException {
        // Threads are snapshotted before the start so only threads the service creates are joined.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // Starts with flags 0 and start id 1, as a system start would.
        Robolectric.buildService(MonService.class).create().startCommand(0, 1);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // the sampling thread is a plain new Thread ("Thread-N"), unlike pool threads
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                // The 20-second join only bounds a stuck sampler. It returns quietly on timeout,
                // so a missing result shows up in the asserts that follow.
                thread.join(20000);
            }
        }
    }

    /**
     * Returns the first scheduled alarm whose saved intent targets the given receiver class, or
     * null. A cancelled alarm is no longer listed, which the same-day check relies on.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (new ComponentName(app, receiver).equals(intent.getComponent())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Builds a task whose top and base activities sit in the given packages.
     */
    private static ActivityManager.RunningTaskInfo task(String top, String base) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(top, top + ".Top");
        info.baseActivity = new ComponentName(base, base + ".Base");
        return info;
    }

    /**
     * Uses this process's pid with no package list; only the name and importance come from the
     * caller.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, Process.myPid(), null);
        info.importance = importance;
        return info;
    }

    @Test
    public void memoryAlertIsPostedOnceADayAndItsTapOpensTheHomeScreen() throws Exception {
        // another app is in front, this app has a task behind it (the task list holds only the
        // app's own tasks)
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setTasks(Arrays.asList(task(app.getPackageName(), app.getPackageName())));
        // The noAlertWhileTheAppItselfIsInFront test uses the same task list but sets no
        // processes. This SERVICE importance is what sets the two tests apart.
        activityManager.setProcesses(Arrays.asList(
                process(app.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)));

        runMonService();
        ShadowAlarmManager.ScheduledAlarm recheck = alarmFor(MonReceiver.class);
        assertNotNull("hourly re-check", recheck);
        // Cleared so the next started service read is the one the hourly re-check starts, not the
        // first start.
        shadowOf(app).clearStartedServices();
        // Sending the re-check alarm delivers its broadcast; the idle then runs MonReceiver.
        recheck.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ComponentName(app, MonService.class), shadowOf(app).getNextStartedService().getComponent());
        // The alert is scheduled as an alarm aimed at NoxNotification, carrying its message text
        // in the "nox_alert_type" extra.
        ShadowAlarmManager.ScheduledAlarm alert = alarmFor(NoxNotification.class);
        assertNotNull(alert);
        assertEquals(app.getString(R.string.memory_alert_message),
                shadowOf(alert.operation).getSavedIntent().getStringExtra("nox_alert_type"));

        alert.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The alert notification is expected under id 2.
        Notification notification = shadowOf(manager).getNotification(2);
        assertNotNull(notification);
        // A notification's channel must exist for it to be shown on API 26 and above.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(app.getString(R.string.memory_alert_message),
                shadowOf(notification).getContentText().toString());

        // a second check the same day raises no second alert
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alert.operation);
        // The first alert is cancelled first, so any alert alarm found now can only come from the
        // second check.
        runMonService();
        assertNull(alarmFor(NoxNotification.class));

        // While the app has a task, tapping is expected to open MainActivity.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, MainActivity.class), started.getComponent());
        // Only FLAG_ACTIVITY_NEW_TASK is masked out, so other flags may also be set. That flag is
        // needed to start an activity from a non-activity context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void noAlertWhileTheAppItselfIsInFront() throws Exception {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(
                task(app.getPackageName(), app.getPackageName())));
        runMonService();
        assertNull(alarmFor(NoxNotification.class));
        // An empty last alert time means no alert was ever recorded.
        assertEquals("", SuApplication.getInstance().getLastAlertTime());
    }

    @Test
    public void tapWithNoTaskOfTheAppLaunchesItAfresh() throws Exception {
        // Sent straight to the receiver with no extras and with no task list set.
        new NoxNotification().onReceive(app, new Intent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(2);
        // With no alert type extra, the notification carries this fixed text, odd spacing
        // included.
        assertEquals("Cpu  is busy  or  available memory is low", shadowOf(notification).getContentText().toString());

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // With no task of the app, the tap is expected to start the launcher activity's component.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                started.getComponent());
    }
}
