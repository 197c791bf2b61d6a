/*
 * Fans each analytics call out to every registered AnalyticsTracker, in the order the trackers
 * were added. One instance is created lazily through a holder class. Its constructor builds a
 * FirebaseTracker, whose own constructor calls addTracker, so that tracker is always in the list.
 * Callers need to call init with a Context before the other track methods, because the Firebase
 * tracker drops events until init has run. The tracker list is static and shared, and nothing
 * removes an entry.
 */
package com.su.app.cleaner.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralrilor.app.cleaner.model.AnalyticsPostion;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsManager {

    /**
     * Static and set when AnalyticsManager's class initializes. That happens before getInstance
     * can load the holder and run the constructor, so the list already exists when FirebaseTracker
     * registers. The ArrayList is not synchronized.
     */
    private static List<AnalyticsTracker> trackers = new ArrayList<>();

    public static AnalyticsManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final AnalyticsManager instance = new AnalyticsManager();
    }

    private AnalyticsManager() {
        new FirebaseTracker(this);
    }

    /**
     * There is no duplicate check, so adding the same tracker twice makes it receive every event
     * twice.
     */
    public void addTracker(AnalyticsTracker tracker) {
        trackers.add(tracker);
    }

    public void init(Context context, boolean debug) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onInit(context, debug);
        }
    }

    public void trackLaunch(String launchMethod, String launchParameter) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onLaunch(launchMethod, launchParameter);
        }
    }

    public void trackPosition(AnalyticsPostion position) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onPositionEvent(position);
        }
    }

    public void trackPositionShown(AnalyticsPostion position) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onPositionShown(position);
        }
    }

    public void trackAlert(String type) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onAlert(type);
        }
    }

    public void trackWakeUp(String type) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onWakeUp(type);
        }
    }

    public void trackAppEvent(Context context, String event) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onAppEvent(context, event);
        }
    }

    public void trackContextEvent(Context context, String event) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onContextEvent(context, event);
        }
    }

    public void trackScreen(Activity activity, String screen) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onScreen(activity, screen);
        }
    }

    public void trackNamedEvent(String event) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onNamedEvent(event);
        }
    }

    public void trackBundleEvent(String event, Bundle bundle) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onBundleEvent(event, bundle);
        }
    }
}
