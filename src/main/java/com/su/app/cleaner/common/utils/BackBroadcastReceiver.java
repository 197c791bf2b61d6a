/*
 * Reacts only to the close-system-dialogs broadcast, and within it only to the Home and Recents
 * reasons named in the "reason" extra. Any other reason, or a missing extra, leaves the flag as it
 * is.
 */
package com.su.app.cleaner.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.su.app.cleaner.module.main.PermissionBackActivity;

/**
 * Registered by the accessibility guide page for ACTION_CLOSE_SYSTEM_DIALOGS: when the user leaves
 * with Home or Recents, the page's flag is cleared, so it closes when it is resumed again instead of
 * standing in the way of the app.
 */
public class BackBroadcastReceiver extends BroadcastReceiver {

    private static final String REASON_KEY = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            // getStringExtra gives null when the extra is absent. Calling equals on the constants
            // keeps that null from throwing.
            String reason = intent.getStringExtra(REASON_KEY);
            if (REASON_HOME_KEY.equals(reason) || REASON_RECENT_APPS.equals(reason)) {
                PermissionBackActivity.permissionGranted = false;
            }
        }
    }
}
