package com.talvirio.sdk.proxy;

import com.talvirio.sdk.ads.MainAdContext;
import com.talvirio.sdk.common.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per placement: the last request event ("start", "success") and the show count.
 */
public class SaProxyRegistry {

    private static SaProxyRegistry instance;
    private MainAdContext context;
    private final Map<String, String> lastEvents = new HashMap<>();
    private final Map<String, Integer> showCounts = new HashMap<>();

    public static synchronized SaProxyRegistry getInstance() {
        if (instance == null) {
            instance = new SaProxyRegistry();
        }
        return instance;
    }

    public void init(MainAdContext context) {
        this.context = context;
    }

    public synchronized void track(List<String> placementIds, String event) {
        if (placementIds == null) {
            return;
        }
        for (String placementId : placementIds) {
            track(placementId, event);
        }
    }

    public synchronized void track(String placementId, String event) {
        lastEvents.put(placementId, event);
        Logger.d("SaProxy", placementId + ":" + event);
    }

    public synchronized void markPlacementShown(String placementId) {
        Integer count = showCounts.get(placementId);
        showCounts.put(placementId, count == null ? 1 : count + 1);
    }

    public synchronized void removePlacement(String placementId) {
        lastEvents.remove(placementId);
        showCounts.remove(placementId);
    }

    public synchronized int getShowCount(String placementId) {
        Integer count = showCounts.get(placementId);
        return count == null ? 0 : count;
    }
}
