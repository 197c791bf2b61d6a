package com.talvirio.sdk.log;

import com.talvirio.sdk.ads.MainAdContext;
import com.talvirio.sdk.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's action log (2001 show, 2002 close, ...): each entry is the action, the placement and
 * the time, kept in memory and written to the log.
 */
public class ActionLogRegistry {

    private static ActionLogRegistry instance;
    private MainAdContext context;
    private final List<String> entries = new ArrayList<>();

    public static synchronized ActionLogRegistry getInstance() {
        if (instance == null) {
            instance = new ActionLogRegistry();
        }
        return instance;
    }

    public void init(MainAdContext context) {
        this.context = context;
    }

    public synchronized void record(int action, String placementId) {
        String entry = action + ":" + placementId + ":" + System.currentTimeMillis();
        entries.add(entry);
        Logger.d("ActionLog", entry);
    }

    public synchronized List<String> getEntries() {
        return new ArrayList<>(entries);
    }
}
