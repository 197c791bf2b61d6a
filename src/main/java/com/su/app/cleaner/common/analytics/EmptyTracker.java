/*
 * No-op tracker: every callback has an empty body. Registering one through its constructor adds a
 * listener that receives each event from AnalyticsManager and does nothing with it.
 */
package com.su.app.cleaner.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralrilor.app.cleaner.model.AnalyticsPostion;

public class EmptyTracker extends AnalyticsTracker {

    /**
     * Constructing it is enough to put it on the shared list, so creating two instances registers
     * two no-op listeners.
     */
    public EmptyTracker(AnalyticsManager analyticsManager) {
        this.manager = analyticsManager;
        this.manager.addTracker(this);
    }

    @Override
    public void onInit(Context context, boolean debug) {

    }

    @Override
    public void onLaunch(String launchMethod, String launchParameter) {

    }

    @Override
    public void onPositionEvent(AnalyticsPostion analyticsPostion){

    }

    @Override
    void onNamedEvent(String event){

    }

    @Override
    void onPositionShown(AnalyticsPostion analyticsPostion){

    }

    @Override
    void onAlert(String type) {

    }

    @Override
    void onWakeUp(String type) {

    }

    @Override
    public void onAppEvent(Context context, String event){

    }

    @Override
    public void onContextEvent(Context context, String event){

    }

    @Override
    void onScreen(Activity activity, String screen){

    }

    @Override
    void onBundleEvent(String event, Bundle bundle){

    }
}
