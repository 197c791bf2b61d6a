package com.su.app.cleaner.common.permission.overlay.rom;

import android.content.Context;

/**
 * Overlay permission on 360 ROMs: the app's settings page, as on other ROMs.
 */
public class Rom360Overlay {

    public static boolean hasPermission(Context context) {
        return OtherRomOverlay.hasPermission(context);
    }

    public static void requestPermission(Context context) {
        OtherRomOverlay.requestPermission(context);
    }
}
