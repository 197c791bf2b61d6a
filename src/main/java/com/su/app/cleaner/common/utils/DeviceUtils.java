/*
 * Reads the app version, language, status bar height and resource ids from the given Context.
 * Several method names share one Android 8 check, which the memory screens use to choose how they
 * show apps. Nothing is cached; each call asks the system again.
 */
package com.su.app.cleaner.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Facts about the app and the device.
 */
public class DeviceUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed package lookup gives 0 here and "" from getVersionName, so that case never
        // throws.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The device's language code, e.g. "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The same lookup as the navigation bar height in DensityUtils: id 0 means there is no
        // such dimension and gives height 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The id of this app's resource of that name and type ("string", "drawable"), 0 if none. */
    public static int getResourceId(Context context, String name, String defType) {
        // Searches this app's package only. getIdentifier returns 0 when the name does not exist
        // for that type.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    public static boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * From Android 8 an app can no longer read other apps' memory use, so the memory screens count
     * apps instead of showing sizes. The other names below are this same decision.
     */
    public static boolean useAppCount() {
        // Every name below returns this same value, so changing the check here changes all of them
        // at once.
        return isOreoOrAbove();
    }

    public static boolean isShowCountMode() {
        return useAppCount();
    }

    public static boolean shouldSkipMemoryScan() {
        return useAppCount();
    }

    public static boolean shouldHideMemorySize() {
        return useAppCount();
    }

    public static boolean isLowEndDevice() {
        return useAppCount();
    }

    public static boolean shouldHideSize() {
        return useAppCount();
    }

    public static boolean isSimpleMode() {
        return useAppCount();
    }
}
