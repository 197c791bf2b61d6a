/*
 * Broadcast receiver that turns a home-key or recent-apps press into a cancel signal for deep
 * cleaning. On ACTION_CLOSE_SYSTEM_DIALOGS it reads the "reason" extra. For those two reasons
 * only, it posts a DeepCleanFinishEvent with CANCEL_CLEAN on the default EventBus.
 */
package com.su.app.cleaner.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrilor.app.cleaner.model.eventbus.DeepCleanFinishEvent;
import com.su.app.cleaner.common.utils.DebugLog;

import org.greenrobot.eventbus.EventBus;

public class NoxCloseWindowBroadcastReceiver extends BroadcastReceiver {

    final String reasonKey = "reason";
    final String homeKeyReason = "homekey";
    final String recentAppsReason = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.logDebug("action = " + action);
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonKey);
            DebugLog.logDebug("reason = " + reason);
            // A missing reason extra, or any other reason value, posts nothing.
            if (reason != null) {
                if (reason.equals(homeKeyReason) || reason.equals(recentAppsReason)) {
                    EventBus.getDefault().post(new DeepCleanFinishEvent(DeepCleanFinishEvent.CANCEL_CLEAN));
                }
            }
        }
    }

}
