/*
 * Picks one mode on each call from the SDK level, the secure navigation_mode setting and the
 * framework's config_showNavigationBar flag, checked in that order. getNavMode gives the same
 * answer under another name.
 */
package com.su.app.cleaner.common.utils;

import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import com.su.app.cleaner.SuApplication;

/**
 * How the system bars look on this device: MODE_KEYS (no on-screen navigation bar),
 * MODE_NAV_BAR (an on-screen navigation bar), MODE_GESTURE (gesture navigation) or
 * MODE_DARK_STATUS_ONLY (before Android 6, where the status bar cannot take dark icons).
 */
public class NavModeUtil {
    public static final int MODE_KEYS = 1;
    public static final int MODE_NAV_BAR = 2;
    public static final int MODE_GESTURE = 3;
    public static final int MODE_DARK_STATUS_ONLY = 4;

    public static int getMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return MODE_DARK_STATUS_ONLY;
        }
        // The default of 0 applies where the setting does not exist, so those systems fall through
        // to the navigation bar check.
        if (Settings.Secure.getInt(SuApplication.getInstance().getContentResolver(), "navigation_mode", 0) == 2) {
            return MODE_GESTURE;
        }
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_showNavigationBar", "bool", "android");
        // An id of 0 means the framework has no such flag, and that case counts as hardware keys.
        return id > 0 && system.getBoolean(id) ? MODE_NAV_BAR : MODE_KEYS;
    }

    public static int getNavMode() {
        return getMode();
    }
}
