/*
 * Forwards analytics events to Firebase Analytics. onInit initializes Mobile Ads, stores the
 * Context, gets the FirebaseAnalytics instance and sets a country user property from the device
 * locale. Until onInit runs, isReady is false and every logging callback returns without logging.
 * Most events are logged with an empty bundle under a fixed or derived name; only onLaunch and
 * onBundleEvent send parameters.
 */
package com.su.app.cleaner.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrilor.app.cleaner.model.AnalyticsPostion;

import java.util.Locale;

public class FirebaseTracker extends AnalyticsTracker {

    /**
     * Both fields are static, so one onInit readies every FirebaseTracker instance, and a later
     * init replaces the shared values.
     */
    private static FirebaseAnalytics analytics;
    private static Context appContext;

    public FirebaseTracker(AnalyticsManager analyticsManager) {
        this.manager = analyticsManager;
        this.manager.addTracker(this);
    }

    @Override
    void onInit(Context context, boolean debug) {
        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
        appContext = context;
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(context);
        // The "CC" property takes its value from getCountryCode, for example "DE" for a de_DE
        // locale.
        analytics.setUserProperty("CC", getCountryCode(context));
    }

    @Override
    void onLaunch(String launchMethod, String launchParameter) {
        if (isReady()) {
            Bundle bundle = new Bundle();
            bundle.putString("launch_method", launchMethod);
            bundle.putString("launch_parameter", launchParameter);
            analytics.logEvent("launch_user", bundle);
        }
    }

    @Override
    void onPositionEvent(AnalyticsPostion analyticsPostion){
        if (isReady()) {
            Bundle bundleTmp = new Bundle();
            // The event name is the position's getName; the bundle carries no position details.
            analytics.logEvent(analyticsPostion.getName(), bundleTmp);
        }
    }

    @Override
    void onNamedEvent(String event){
        if (isReady()) {
            // Dots become underscores before logging, so "clean.start" is logged as "clean_start".
            String eventStr = event.replace(".", "_");
            Bundle bundleTmp = new Bundle();
            analytics.logEvent(eventStr, bundleTmp);
        }
    }

    @Override
    void onPositionShown(AnalyticsPostion analyticsPostion) {
        if (isReady()) {
            Bundle bundle = new Bundle();
            // The same event name is logged for every position, and the argument is not added to
            // the event.
            analytics.logEvent("sucleaner_show", bundle);
        }
    }

    @Override
    void onAlert(String type) {
        if (isReady()) {
            Bundle bundle = new Bundle();
            analytics.logEvent("sucleaner_alert_message", bundle);
        }
    }

    @Override
    void onWakeUp(String type) {
        if (isReady()) {
            Bundle bundle = new Bundle();
            analytics.logEvent("sucleaner_WakeUp_message", bundle);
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
        if (isReady()) {
            // The null third argument leaves the screen class override unset.
            analytics.setCurrentScreen(activity, screen, null);
        }
    }

    @Override
    void onBundleEvent(String event, Bundle bundle){
        if (isReady()) {
            // The caller's event name and bundle pass through unchanged.
            analytics.logEvent(event, bundle);
        }
    }

    private boolean isReady() {
        return appContext != null && analytics != null;
    }

    /**
     * Returns "UNKNOWN" for a null Context. Otherwise it reads the configuration locale and, on
     * Android N and later, prefers the first entry of the locale list. It returns that locale's
     * country as it is.
     */
    public static String getCountryCode(Context context) {
        String countryCode = "UNKNOWN";
        if (context != null) {
            Locale systemLocale = context.getResources().getConfiguration().locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = context.getResources().getConfiguration().getLocales();
                if (localeList != null && localeList.size() > 0) {
                    systemLocale = localeList.get(0);
                }
            }

            countryCode = systemLocale.getCountry();
        }
        return countryCode;
    }
}
