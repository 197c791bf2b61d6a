/*
 * Stores SSP configurations by config id and passes each one on to PlacementManager, which indexes
 * its placements by type.
 */
package com.talvirio.sdk.ads.configration;

import android.os.Handler;

import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SspConfigManager {
    private static SspConfigManager instance;

    private Map<String, SSPConfigurationEntity> sspConfigurations = new HashMap<String, SSPConfigurationEntity>();

    List<PlacementEntity> placements = new ArrayList<PlacementEntity>();

    private Handler handler = null;

    Runnable noopTask = new Runnable() {
        @Override
        public void run() {
            // does nothing
        }
    };

    public static SspConfigManager getInstance() {
        if (instance == null) {
            instance = new SspConfigManager();
        }
        return instance;
    }

    /**
     * Replaces any earlier configuration under the same id, both here and in PlacementManager. A
     * null configuration is stored too and clears that id's placement list there.
     */
    public void putSspConfiguration(String configId, SSPConfigurationEntity configuration) {
        sspConfigurations.put(configId, configuration);
        PlacementManager.getInstance().putConfiguration(configId, configuration);
    }

    public String getUnknownId() {
        return null;
    }

    public String getEmptyId() {
        return "";
    }
}
