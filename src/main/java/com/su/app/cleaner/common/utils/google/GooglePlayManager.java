/*
 * Launches ACTION_VIEW intents for store and web URLs through a lazily created singleton that
 * holds no other state. openMarketLink always pins the store package. openLink pins it only for a
 * play.google.com host, and only when the store app can resolve the intent.
 */
package com.su.app.cleaner.common.utils.google;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store and web links. Both methods throw (ActivityNotFoundException) when nothing on the
 * device can open the link; callers fall back or show a toast.
 */
public class GooglePlayManager {

    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private static GooglePlayManager instance;

    private GooglePlayManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized GooglePlayManager getInstance() {
        if (instance == null) {
            instance = new GooglePlayManager();
        }
        return instance;
    }

    /**
     * Opens a market:// link in the Play Store app only.
     */
    public void openMarketLink(Context context, String marketUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        intent.setPackage(PLAY_STORE_PACKAGE);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a link in whatever app handles it: a play.google.com link goes to the Play Store app
     * when it is installed, any other link (and a store link without the store) to the browser.
     */
    public void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // getData() is the parsed url. getHost() is null for a url without an authority, and in
        // that case equals on the literal yields false.
        if ("play.google.com".equals(intent.getData().getHost())) {
            intent.setPackage(PLAY_STORE_PACKAGE);
            // resolveActivity returns null when no activity in the pinned package handles the
            // link. Clearing the package then lets the system pick any handler, for example a
            // browser.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setPackage(null);
            }
        }
        context.startActivity(intent);
    }
}
