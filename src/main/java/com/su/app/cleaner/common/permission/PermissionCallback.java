/*
 * Receives a permission request's outcome together with the caller's result code.
 */
package com.su.app.cleaner.common.permission;

public interface PermissionCallback {
    void onGranted(String pendingPermission, int resultCode);
    void onDenied(String pendingPermission, int resultCode);
}
