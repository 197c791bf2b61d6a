/*
 * Writes the placement id list into the private "aiad_config" preferences as one comma-joined
 * string under "placement_ids".
 */
package com.talvirio.sdk.core.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talvirio.sdk.common.context.SdkContext;

import java.util.List;

/**
 * The placement ids of the last config, kept comma-separated.
 */
public class ConfigStorage {

    private final SharedPreferences preferences;

    private ConfigStorage(Context context) {
        preferences = context.getSharedPreferences("aiad_config", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new instance, but every instance uses the same preferences file.
     */
    public static ConfigStorage from(SdkContext owner) {
        return new ConfigStorage(owner.getContext());
    }

    public void savePlacementIds(List<String> placementIds) {
        // For example, ["p1","p2"] is stored as "p1,p2" and a null list stores "". apply() writes
        // to disk in the background.
        preferences.edit().putString("placement_ids", placementIds == null ? "" : TextUtils.join(",", placementIds)).apply();
    }
}
