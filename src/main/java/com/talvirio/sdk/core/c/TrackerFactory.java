/*
 * Returns an unstarted thread named "aiad-tracker", which the caller must start. When run, it
 * reads the app entity from the given context and records action 1000 with its package name, or
 * with null when there is no app entity.
 */
package com.talvirio.sdk.core.c;

import com.talvirio.sdk.ads.MainAdContext;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.log.ActionLogRegistry;

/**
 * Makes the background task that records the SDK start (action 1000) with the app it runs in.
 */
public class TrackerFactory {

    public static Thread create(final MainAdContext context) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                KSAppEntity app = context.getAppEntity();
                ActionLogRegistry.getInstance().record(1000, app == null ? null : app.getPackageName());
            }
        }, "aiad-tracker");
    }
}
