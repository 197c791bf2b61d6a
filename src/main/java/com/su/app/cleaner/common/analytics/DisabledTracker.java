/*
 * Tracker that keeps the init Context and otherwise ignores every event. Each guarded callback
 * asks isEnabled first, and isEnabled always returns false, so every callback returns without any
 * side effect. Registration happens in the constructor.
 */
package com.su.app.cleaner.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralrilor.app.cleaner.model.AnalyticsPostion;

public class DisabledTracker extends AnalyticsTracker {

    /**
     * Static, so the Context stored by onInit is shared by every DisabledTracker instance, and
     * each later init replaces it.
     */
    private static Context appContext;

    public DisabledTracker(AnalyticsManager analyticsManager) {
        this.manager = analyticsManager;
        this.manager.addTracker(this);
    }

    @Override
    void onInit(Context context, boolean debug) {
        appContext = context;
    }

    @Override
    void onLaunch(String launchMethod, String launchParameter) {
        if (!isEnabled()) {
            return;
        }
    }

    @Override
    void onPositionEvent(AnalyticsPostion analyticsPostion){
        if (!isEnabled()) {
            return;
        }
    }

    @Override
    void onNamedEvent(String event){

    }

    @Override
    void onPositionShown(AnalyticsPostion analyticsPostion){
        if (!isEnabled()) {
            return;
        }
    }

    @Override
    void onAlert(String type) {
        if (!isEnabled()) {
            return;
        }
    }

    @Override
    void onWakeUp(String type) {
        if (!isEnabled()) {
            return;
        }
    }

    @Override
    void onAppEvent(Context context, String event){
        if (!isEnabled()) {
            return;
        }
    }

    @Override
    void onContextEvent(Context context, String event){

    }

    @Override
    void onScreen(Activity activity, String screen){

    }

    @Override
    void onBundleEvent(String event, Bundle bundle){

    }

    /**
     * Hard-coded to false; this single switch is what makes all the guarded callbacks return at
     * once.
     */
    private boolean isEnabled() {
        return false;
    }
}
