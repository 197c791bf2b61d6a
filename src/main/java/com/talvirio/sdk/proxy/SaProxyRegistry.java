/*
 * One process-wide registry, created lazily by getInstance, turns request events into debug log
 * lines tagged SaProxy. The list overload fans out to the single-placement overload and logs one
 * line per id, in list order. Every public method locks the same instance, so a batch from one
 * thread is never interleaved with lines from another.
 */
package com.talvirio.sdk.proxy;

import com.talvirio.sdk.ads.MainAdContext;
import com.talvirio.sdk.common.util.Logger;

import java.util.List;

/**
 * Writes each placement's request events ("start", "success") to the log.
 */
public class SaProxyRegistry {

    private static SaProxyRegistry instance;

    public static synchronized SaProxyRegistry getInstance() {
        if (instance == null) {
            instance = new SaProxyRegistry();
        }
        return instance;
    }

    public void init(MainAdContext context) {
    }

    public synchronized void track(List<String> placementIds, String event) {
        // A null list logs nothing, and an empty list likewise loops zero times.
        if (placementIds == null) {
            return;
        }
        for (String placementId : placementIds) {
            // This calls the synchronized overload while this monitor is already held. Java locks
            // are reentrant, so there is no deadlock and the batch logs as one unit. For example,
            // (["a","b"], "start") logs "a:start" and then "b:start".
            track(placementId, event);
        }
    }

    public synchronized void track(String placementId, String event) {
        Logger.d("SaProxy", placementId + ":" + event);
    }

    public synchronized void markPlacementShown(String placementId) {
    }

    public synchronized void removePlacement(String placementId) {
    }
}
