/*
 * Abstract callback set that AnalyticsManager invokes on each registered tracker, one method for
 * each track method of the manager. The methods are package-private and abstract, so a concrete
 * tracker must live in this package. Each subclass constructor sets manager and registers itself.
 */
package com.su.app.cleaner.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralrilor.app.cleaner.model.AnalyticsPostion;

public abstract class AnalyticsTracker {

    protected  AnalyticsManager manager;


    abstract void onInit(Context applicationContext, boolean debug);

    abstract void onLaunch(String launchMethod, String launchParameter);

    abstract void onPositionEvent(AnalyticsPostion analyticsPostion);

    abstract void onPositionShown(AnalyticsPostion position);

    abstract void onAlert(String type);

    abstract void onWakeUp(String type);

    abstract void onAppEvent(Context context, String event);

    abstract void onContextEvent(Context context, String event);

    abstract void onScreen(Activity activity, String screen);

    abstract void onNamedEvent(String event);

    abstract void onBundleEvent(String event, Bundle bundle);
}
