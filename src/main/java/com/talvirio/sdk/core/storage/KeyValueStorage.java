/*
 * Writes string values into the private "aiad_storage" preferences, with a placement variant that
 * puts the placement id in front of the key.
 */
package com.talvirio.sdk.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvirio.sdk.common.context.SdkContext;

/**
 * String values in the SDK's "aiad_storage" preferences, either plain or per placement.
 */
public class KeyValueStorage {

    private final SharedPreferences preferences;

    private KeyValueStorage(Context context) {
        preferences = context.getSharedPreferences("aiad_storage", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new instance over the same preferences file.
     */
    public static KeyValueStorage from(SdkContext owner) {
        return new KeyValueStorage(owner.getContext());
    }

    public void put(String key, String value) {
        // apply() updates memory now and the disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String placementId, String key, String value) {
        // For example, placement "p1" and key "cfg" store under "p1_cfg"; string joining turns a
        // null placement into "null_cfg".
        put(placementId + "_" + key, value);
    }
}
