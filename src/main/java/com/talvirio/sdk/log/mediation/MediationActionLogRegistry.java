/*
 * Lazily creates one process-wide instance; getInstance is synchronized on the class, so
 * concurrent first calls still share a single object.
 */
package com.talvirio.sdk.log.mediation;

import com.talvirio.sdk.ads.MainAdContext;

/**
 * Holds the main context for the mediation action log.
 */
public class MediationActionLogRegistry {

    private static MediationActionLogRegistry instance;

    public static synchronized MediationActionLogRegistry getInstance() {
        if (instance == null) {
            instance = new MediationActionLogRegistry();
        }
        return instance;
    }

    public void init(MainAdContext context) {
    }
}
