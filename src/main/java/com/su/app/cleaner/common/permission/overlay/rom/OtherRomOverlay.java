package com.su.app.cleaner.common.permission.overlay.rom;

import android.content.Context;

/**
 * Overlay permission on other ROMs: the app's settings page.
 */
public class OtherRomOverlay {

    public static boolean hasPermission(Context context) {
        return RomDetector.checkOverlayOp(context);
    }

    public static void requestPermission(Context context) {
        RomDetector.startSettings(context, RomDetector.appDetailsIntent(context));
    }
}
