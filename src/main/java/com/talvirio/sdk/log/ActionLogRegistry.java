/*
 * One process-wide registry, created lazily by getInstance under the class lock, turns each
 * recorded action into a debug log line tagged ActionLog. record is synchronized, so entries from
 * several threads are built and logged one at a time.
 */
package com.talvirio.sdk.log;

import com.talvirio.sdk.ads.MainAdContext;
import com.talvirio.sdk.common.util.Logger;

/**
 * The SDK's action log (2001 show, 2002 close, ...): each entry is the action, the placement and
 * the time, written to the log.
 */
public class ActionLogRegistry {

    private static ActionLogRegistry instance;

    public static synchronized ActionLogRegistry getInstance() {
        if (instance == null) {
            instance = new ActionLogRegistry();
        }
        return instance;
    }

    public void init(MainAdContext context) {
    }

    public synchronized void record(int action, String placementId) {
        // Joins the fields with colons and appends wall-clock millis, so record(2001, "p1") at
        // 1700 ms gives "2001:p1:1700"; a null placement is written as the text null.
        String entry = action + ":" + placementId + ":" + System.currentTimeMillis();
        Logger.d("ActionLog", entry);
    }
}
