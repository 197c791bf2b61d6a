/*
 * Lists the device's storage volumes by calling StorageManager's getVolumeList through reflection.
 * The constructor looks the method up once, and getVolumes invokes it. getVolumes returns null
 * whenever the context, the service, the method or the call is unavailable, so callers have to
 * check for null.
 */
package com.su.app.cleaner.common.utils;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;

public class StorageVolumeHelper {
    private Context context;
    private Method getVolumeListMethod;
    private StorageManager storageManager;

    public StorageVolumeHelper(Context context) {
        this.context = context;

        if (this.context != null) {
            storageManager = (StorageManager) this.context.getSystemService(Context.STORAGE_SERVICE);
        }

        if (storageManager != null) {
            try {
                getVolumeListMethod = storageManager.getClass().getMethod("getVolumeList");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    public Object[] getVolumes() {
        if (getVolumeListMethod != null) {
            try {
                // The result is cast to Object[], so the volume element type is never referenced
                // at compile time.
                return (Object[]) getVolumeListMethod.invoke(storageManager);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
