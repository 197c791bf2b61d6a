/*
 * Toggles only the light-status-bar bit on the window's decor view and leaves the other system UI
 * flags as they were.
 */
package com.su.app.cleaner.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar icon colour.
 */
public class StatusBarUtils {

    /** Dark icons on a light status bar when lightStatusBar is true (Android 6 and later). */
    public static void setStatusBarStyle(Activity activity, boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Reading the current flags first keeps bits set elsewhere, such as layout or fullscreen
        // flags, from being cleared by this call.
        int flags = decor.getSystemUiVisibility();
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
