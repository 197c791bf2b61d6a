/*
 * Handles the notification tap by bringing the app forward or relaunching it, and records which
 * case happened as a wake-up analytics event. If a matching task exists, the process importance
 * decides between starting MainActivity ("WakeUp") and tracking only ("Common"). If no task
 * matches, the launch intent is started ("ReOpen").
 */
package com.su.app.cleaner.common.notification;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.su.app.cleaner.MainActivity;
import com.su.app.cleaner.common.analytics.AnalyticsManager;

import java.util.List;

public class ReOpenAppNotification extends BroadcastReceiver {

    /**
     * The package name is hard-coded, so it must equal the installed application id for both the
     * task check and the launch-intent lookup.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //check current window state
        String packageName = "com.su.app.cleaner";
        if (isAppOnTop(context, packageName)) {//a task of the app is running
            // The task list holds only this app's own tasks, so the process state tells whether
            // the app is in front.
            ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(state);
            if (state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Intent startIntent = new Intent(context, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // activity.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startIntent);
                AnalyticsManager.getInstance().trackWakeUp("WakeUp");
            } else {
                AnalyticsManager.getInstance().trackWakeUp("Common");
            }
        } else { //no task of the app, launch it again
            Intent reStartApp = context.getApplicationContext().getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            // NEW_TASK with RESET_TASK_IF_NEEDED starts the app the way the home screen launcher
            // does.
            reStartApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(reStartApp);
            AnalyticsManager.getInstance().trackWakeUp("ReOpen");
        }
    }

    /**
     * Returns true if any of up to 100 tasks from getRunningTasks has both its top and base
     * activity in packageName. The loop stops at the first match.
     */
    private boolean isAppOnTop(Context context, String packageName) {
        boolean topPackage = false;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> RunningTaskinfos = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo Runningprocess : RunningTaskinfos) {
            if (Runningprocess.topActivity.getPackageName().equals(packageName) && Runningprocess.baseActivity
                    .getPackageName().equals(packageName)) {
                topPackage = true;
                break;
            }
        }


        return topPackage;
    }


}
