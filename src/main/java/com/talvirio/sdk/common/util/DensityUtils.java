/*
 * Converts between pixels and dp with the display density; for example, at density 2.0, 300 px is
 * 150 dp and 10 dp is 20 px.
 */
package com.talvirio.sdk.common.util;

import android.content.Context;

public class DensityUtils {

    public static float pxToDp(Context context, double px) {
        return (float) (px / context.getResources().getDisplayMetrics().density);
    }

    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
