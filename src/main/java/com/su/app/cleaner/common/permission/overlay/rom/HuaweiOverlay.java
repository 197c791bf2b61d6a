package com.su.app.cleaner.common.permission.overlay.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on EMUI (Huawei): the phone manager's floating-window list.
 */
public class HuaweiOverlay {

    public static boolean hasPermission(Context context) {
        return RomDetector.checkOverlayOp(context);
    }

    public static void requestPermission(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
        RomDetector.startSettings(context, intent);
    }
}
