/*
 * Runs runtime permission requests for one activity and reports the outcome to queued callbacks. A
 * request skips every check when the registry disables checks or the device is below M. Otherwise
 * it checks the grant, and for an ungranted permission listed in PermissionRegistry.REQUEST_CODES
 * it either asks the system directly or shows a rationale dialog. The activity must forward
 * onRequestPermissionsResult here, where the stored pendingPermission decides what is granted or
 * denied. Queued callbacks are cleared after a grant or denial is reported, or dropped without
 * notice when the user is sent to app settings.
 */
package com.su.app.cleaner.common.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.common.utils.PermissionDialogs;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.common.utils.AppSettingsUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Preference key holding 1 when the system last reported that a rationale was due, 0
     * otherwise.
     */
    private static final String KEY_PERMISSION_RATIONALE = "key_permission_rationale";

    private final Activity activity;
    /**
     * Rationale dialog, built on first use and reused afterwards.
     */
    private Dialog dialog;
    /**
     * Permission last sent to the system; the result handler and the deny button report against
     * it.
     */
    private String pendingPermission = "";
    /**
     * Set false when a check starts and back to true only in resetRequest; isReady exposes it.
     */
    private boolean ready = true;
    /**
     * Passed unchanged to every callback; it keeps its last value, so two-argument calls reuse
     * whatever an earlier three-argument call set.
     */
    private int resultCode = -1;

    /**
     * Callbacks waiting on the current request, notified in insertion order and then cleared.
     */
    private List<PermissionCallback> callbacks = new ArrayList<>();

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(final String permission, final PermissionCallback callback, int resultCode) {
        this.resultCode = resultCode;
        requestPermission(permission, callback);
    }

    public void requestPermission(final String permission, final PermissionCallback callback) {
        // With checks disabled or below M, the callback is granted at once and never queued.
        if (!PermissionRegistry.isPermissionCheckEnabled() || !PermissionRegistry.isAtLeastM()) {
            callback.onGranted(permission, resultCode);
            return;
        }

        try {
            // Queued before the check so that an immediate grant inside checkPermission reaches
            // it; an exception is printed and the callback stays queued.
            callbacks.add(callback);
            checkPermission(permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPermission(final String permission) {
        // An empty permission or a finishing activity does nothing, leaving the callback queued.
        if (isActivityValid() && !TextUtils.isEmpty(permission)) {
            boolean granted = (ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED);
            ready = false;
            if (granted) {
                notifyCallbacks(permission);
            } else {
                checkRationale(permission);
            }
        }
    }

    private void checkRationale(final String permission) {
        // Permissions missing from REQUEST_CODES stop here, so their callbacks keep waiting.
        boolean containAlertPermission = PermissionRegistry.REQUEST_CODES.containsKey(permission);
        if (isActivityValid() && containAlertPermission) {
            boolean shouldShowRationale = ActivityCompat
                    .shouldShowRequestPermissionRationale(activity, permission);
            if (shouldShowRationale(shouldShowRationale)) {
                showRationale(permission, false);
            } else {
                requestDirectly(permission);
            }
            // The system's rationale flag is saved after either branch.
            saveRationaleShown(shouldShowRationale);
        }
    }

    private void requestDirectly(String permission) {
        if (isActivityValid() && !TextUtils.isEmpty(permission)
                && PermissionRegistry.REQUEST_CODES.containsKey(permission)) {
            // Recorded before the request because the result callback identifies the request only
            // by its code.
            pendingPermission = permission;
            ActivityCompat.requestPermissions(activity, new String[]{permission},
                    PermissionRegistry.REQUEST_CODES.get(permission));
        }
    }

    private void showRationale(final String permission, final boolean shown) {
        if (!isActivityValid()) return;

        // Later calls reuse this dialog, so its click handlers keep the permission and shown
        // values captured when it was first built.
        if (dialog == null) {
            dialog = PermissionDialogs.showStorageDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The positive button either sends the user to app settings or asks the system
                    // again, depending on the shown flag.
                    if (shouldSkipRationale(shown)) {
                        resetRequest();
                    } else {
                        requestDirectly(permission);
                    }
                    saveRationaleShown(shown);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The negative button denies every queued callback with pendingPermission and
                    // then clears them, so none is told twice.
                    if (!callbacks.isEmpty()) {
                        for (int i = 0; i < callbacks.size(); i++) {
                            callbacks.get(i).onDenied(pendingPermission, resultCode);
                        }
                        callbacks.clear();
                    }
                }
            });
        }
        if (isActivityValid() && dialog != null &&
                !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Sets ready back to true and drops the callbacks without notifying them, so callers get
     * neither a grant nor a denial once the user is sent to settings.
     */
    private void resetRequest() {
        try {
            if (isActivityValid()) {
                ready = true;
                AppSettingsUtils.openAppDetailsSettings(activity, false);
                if (!callbacks.isEmpty()) callbacks.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyCallbacks(String permission) {
        if (!callbacks.isEmpty()) {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onGranted(permission, resultCode);
            }
            callbacks.clear();
        }
    }

    /**
     * Only request code 100 is handled and any other code is ignored. On denial the dialog is
     * shown again, passing the system's current rationale flag.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (isActivityValid()) {
            if (requestCode == 100) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    notifyCallbacks(pendingPermission);
                } else {
                    boolean shouldShowRationale = ActivityCompat
                            .shouldShowRequestPermissionRationale(activity, pendingPermission);
                    showRationale(pendingPermission, shouldShowRationale);
                }
            }
        }
    }

    private boolean isActivityValid() {
        return activity != null && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    public boolean isReady() {
        return ready;
    }

    private int getRationaleCount() {
        return SpHelper.getInt2(SuApplication.getInstance(), KEY_PERMISSION_RATIONALE);
    }

    private void saveRationaleShown(boolean shown) {
        // Stores 1 for true and 0 for false; apply writes to disk in the background.
        SpHelper.edit2()
                .putInt(KEY_PERMISSION_RATIONALE, shown ? 1 : 0)
                .apply();
    }

    private boolean shouldShowRationale(boolean shownBefore) {
        return getRationaleCount() >= 0 && !shownBefore;
    }

    private boolean shouldSkipRationale(boolean shownBefore) {
        return getRationaleCount() >= 0 && !shownBefore;
    }

}
