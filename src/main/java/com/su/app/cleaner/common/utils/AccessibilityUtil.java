/*
 * Checks whether this app's own accessibility service, the AppCleanService class, is switched on
 * by reading the system's secure settings, and helps the user turn it on. The check passes only
 * when the global accessibility flag is 1 and this app's entry appears in the colon-separated list
 * of enabled services. The guide method opens a helper screen for a result, then 600 ms later lays
 * a dialog screen over it that carries the given text.
 */
package com.su.app.cleaner.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.su.app.cleaner.common.ui.permission.PermissionDialogActivity;
import com.su.app.cleaner.module.cleanapp.AccessibilityOpenHelperActivity;

public class AccessibilityUtil {
    /**
     * Full class name of the service; joined with the package name, it forms the entry searched
     * for in the enabled-services setting.
     */
    private static final String serviceName = AppCleanService.class.getCanonicalName();
    private static final String TAG = "AccessibilityUtil";

    public static boolean isAccessibilityServiceEnabled(Context context) {

        if (context == null) {
            return false;
        }

        // Stays 0 when the setting is absent, so a missing flag reads as disabled.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        // Entries in the setting take the form package name, slash, full class name; the match
        // below ignores case.
        String accessibilityServiceName = context.getPackageName() + "/" + serviceName;

        if (accessibilityEnabled == 1) {
            TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    if (accessibilityService.equalsIgnoreCase(accessibilityServiceName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The context is not used; the intent opens the system accessibility settings screen.
     */
    public static Intent getAccessibilitySettingsIntent(Context context) {
        return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    }

    public static void startAccessibilityGuide(final Activity activity, int requestCode, final String content) {
        activity.startActivityForResult(new Intent(activity, AccessibilityOpenHelperActivity.class), requestCode);
        // Show the guide dialog shortly after the helper screen has opened
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the user has left, so nothing is started for a
                // finishing or destroyed activity.
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
                Intent intent = new Intent(activity.getApplicationContext(), PermissionDialogActivity.class);
                intent.putExtra("content", content);
                // The dialog is started from the application context rather than the activity,
                // which Android allows only with the new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.getApplicationContext().startActivity(intent);
            }
        },600);
    }
}
