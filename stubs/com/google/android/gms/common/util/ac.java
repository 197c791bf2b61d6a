/*
 * Stand-in for Play services' PlatformVersion (play-services-basement, not served for the support
 * library; ac in this tree): j() tells whether the platform is API 17 (4.2) or later.
 */
package com.google.android.gms.common.util;

import android.os.Build;

public final class ac {

    private ac() {
    }

    public static boolean j() {
        return Build.VERSION.SDK_INT >= 17;
    }
}
