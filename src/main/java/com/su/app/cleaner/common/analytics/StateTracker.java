/*
 * Tracker that records the init Context and an initialized flag in static fields. Every event
 * callback, and the private sendEvent helper, has an empty body or only reads the flag, so
 * registering this tracker has no effect on events.
 */
package com.su.app.cleaner.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralrilor.app.cleaner.model.AnalyticsPostion;

import java.util.Map;

public class StateTracker extends AnalyticsTracker {

    private static Context appContext;
    /**
     * Static, so it is false until any StateTracker's onInit runs, and after that it stays true
     * for all instances; nothing resets it.
     */
    private static boolean initialized;

    public StateTracker(AnalyticsManager analyticsManager) {
        this.manager = analyticsManager;
        this.manager.addTracker(this);
    }

    @Override
    void onInit(Context context, boolean debug) {
        appContext = context;
        initialized = true;
    }

    @Override
    void onPositionEvent(AnalyticsPostion analyticsPostion) {
        boolean ready = initialized;
    }

    private void sendEvent(String eventName, Map params) {
    }

    @Override
    void onLaunch(String launchMethod, String launchParameter) {

    }

    @Override
    void onPositionShown(AnalyticsPostion position) {

    }

    @Override
    void onAlert(String type) {

    }

    @Override
    void onWakeUp(String type) {

    }

    @Override
    void onAppEvent(Context context, String event) {

    }

    @Override
    void onContextEvent(Context context, String event) {

    }

    @Override
    void onScreen(Activity activity, String screen) {

    }

    @Override
    void onNamedEvent(String event) {

    }

    @Override
    void onBundleEvent(String event, Bundle bundle) {

    }

}
