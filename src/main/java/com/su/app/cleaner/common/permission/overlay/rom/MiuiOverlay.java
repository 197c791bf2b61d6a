package com.su.app.cleaner.common.permission.overlay.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on MIUI (Xiaomi): the app's permission editor.
 */
public class MiuiOverlay {

    public static boolean hasPermission(Context context) {
        return RomDetector.checkOverlayOp(context);
    }

    public static void requestPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        RomDetector.startSettings(context, intent);
    }
}
