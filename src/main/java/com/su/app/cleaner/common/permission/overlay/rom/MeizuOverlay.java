package com.su.app.cleaner.common.permission.overlay.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on Flyme (Meizu): the app's security page.
 */
public class MeizuOverlay {

    public static boolean hasPermission(Context context) {
        return RomDetector.checkOverlayOp(context);
    }

    public static void requestPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", context.getPackageName());
        RomDetector.startSettings(context, intent);
    }
}
