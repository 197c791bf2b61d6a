package com.su.app.cleaner.common.permission;

import android.Manifest;
import android.os.Build;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The runtime permissions the app asks for, with the request code each is asked under
 * (PermissionHelper takes results for code 100 only).
 */
public class PermissionRegistry {

    public static final Map<String, Integer> REQUEST_CODES;

    static {
        Map<String, Integer> codes = new HashMap<>();
        codes.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
        REQUEST_CODES = Collections.unmodifiableMap(codes);
    }

    /** Runtime checks are on in every build. */
    public static boolean isPermissionCheckEnabled() {
        return true;
    }

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
