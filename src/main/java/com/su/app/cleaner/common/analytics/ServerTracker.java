/*
 * Tracker that turns the launch, position, alert and wake-up callbacks into small local
 * JSONObjects that hold their arguments under fixed keys. The init, named, app, context, screen
 * and bundle callbacks are empty. Each JSONObject is built inside a try block that prints and
 * swallows any exception, so a failure never reaches AnalyticsManager's loop. The two URL fields
 * are public, static and not final, so other code can reassign them.
 */
package com.su.app.cleaner.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralrilor.app.cleaner.model.AnalyticsPostion;

import org.json.JSONObject;

public class ServerTracker extends AnalyticsTracker {

    public static String  saUrl = "https://bi.analytics.example/sa";
    public static String configUrl = "https://bi.analytics.example/config";

    public ServerTracker(AnalyticsManager analyticsManager) {
        this.manager = analyticsManager;
        this.manager.addTracker(this);
    }

    @Override
    public void onInit(Context context, boolean debug) {
    }

    @Override
    public void onLaunch(String launchMethod, String launchParameter) {
        try {
            JSONObject object = new JSONObject();
            object.put("launch_method", launchMethod);
            object.put("launch_parameter", launchParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPositionEvent(AnalyticsPostion analyticsPostion){
        try {
            JSONObject object = new JSONObject();
            // Stores getPostion under "position", whereas FirebaseTracker uses getName.
            object.put("position", analyticsPostion.getPostion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void onNamedEvent(String event){

    }

    @Override
    void onPositionShown(AnalyticsPostion analyticsPostion){
        try {
            JSONObject object = new JSONObject();
            object.put("position", analyticsPostion.getPostion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void onAlert(String type) {
        try {
            JSONObject object = new JSONObject();
            object.put("alert_type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void onWakeUp(String type) {
        try {
            JSONObject object = new JSONObject();
            // Uses the same "alert_type" key as onAlert.
            object.put("alert_type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void onAppEvent(Context context, String event){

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
}
