/*
 * Converts between dp and pixels, and reads screen and navigation bar sizes from display metrics
 * and system dimension resources. Nothing is kept between calls; every call reads the metrics
 * anew.
 */
package com.su.app.cleaner.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp and pixel sums. The methods without a Context use the system display metrics. dpToPx,
 * dipToPx, dp2px and dp2pxRaw are one sum under the names the callers use, as are screenWidth and
 * getScreenWidth.
 */
public class DensityUtils {

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static float dp2px(float dp) {
        return dpToPx(dp);
    }

    public static float dp2pxRaw(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds a positive value to the nearest pixel. 10 dp at
        // density 2.625 is 26.25, plus 0.5 is 26.75, and the cast gives 26.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(int px) {
        // Divides by density and rounds the same way: 100 px at density 3.0 is 33.33, plus 0.5 is
        // 33.83, giving 33.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int screenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return screenWidth(context);
    }

    /** Height of the on-screen navigation bar, 0 when the system names none. */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // An id of 0 means the system defines no such dimension, so the height is 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
