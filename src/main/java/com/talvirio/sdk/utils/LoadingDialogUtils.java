/*
 * Opens and closes the LoadingDialog activity, whose live instance is tracked in its static
 * instance field. showDialog does nothing unless the tracker's config is enabled.
 */
package com.talvirio.sdk.utils;

import android.content.Context;
import android.content.Intent;

import com.talvirio.sdk.AdEventTracker;
import com.talvirio.sdk.common.util.Logger;

public class LoadingDialogUtils {

    public static void showDialog(Context context) {
        if (!AdEventTracker.getInstance().getConfig().isEnabled()) {
            return;
        }

        Logger.i("NoxDialogUtils", "showDialog");

        Intent intent = new Intent(context, LoadingDialog.class);
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void dismissDialog() {
        if (LoadingDialog.instance != null) {
            // Clearing the field afterwards makes a second dismissDialog call a no-op.
            LoadingDialog.instance.finish();
            LoadingDialog.instance = null;
        }
    }

}
