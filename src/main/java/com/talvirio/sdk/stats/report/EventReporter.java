/*
 * One process-wide reporter, created lazily by getInstance, writes ad events as debug log lines
 * tagged EventReporter. Both four-argument overloads funnel into the five-argument one, and the
 * PlacementEntity form first reduces the placement to its id. Unlike getInstance, report takes no
 * lock.
 */
package com.talvirio.sdk.stats.report;

import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.entity.PlacementEntity;

/**
 * Ad events (3000 request, 3001 loaded, 3002 impression, 3003 click) by network (1 AdMob,
 * 2 Facebook), written to the log.
 */
public class EventReporter {

    private static EventReporter instance;

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public void report(int event, int network, String placementId, String sourceId) {
        report(event, network, placementId, sourceId, null);
    }

    public void report(int event, int network, PlacementEntity placement, String sourceId) {
        // A null placement is reported with a null id instead of throwing.
        report(event, network, placement == null ? null : placement.getPlacementId(), sourceId, null);
    }

    public void report(int event, int network, String placementId, String sourceId, String extra) {
        // Builds a line such as "3001 network=1 placement=p1 source=s1". A non-null extra is
        // appended after one space, and a null extra adds nothing.
        Logger.d("EventReporter", event + " network=" + network + " placement=" + placementId
                + " source=" + sourceId + (extra == null ? "" : " " + extra));
    }
}
