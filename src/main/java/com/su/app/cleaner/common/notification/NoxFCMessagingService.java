package com.su.app.cleaner.common.notification;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.analytics.FirebaseTracker;

public class NoxFCMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getData().size();

        // A receipt event tagged with the country code is sent only when getNotification() is non-null. The
        // message itself is not used beyond this.
        if (remoteMessage.getNotification() != null) {
            // Sized for the single country-code entry.
            Bundle params = new Bundle(1);
            params.putString("CC", FirebaseTracker.getCountryCode(getApplicationContext()));
            AnalyticsManager.getInstance().trackBundleEvent("nox_notification_received",params);
        }
    }

    @Override
    public void onDeletedMessages() {
    }


    // Called with a refreshed registration token.
    @Override
    public void onNewToken(String s) {
        Log.d("MMMMMMMMMMM","==================Refreshed token");
    }
}
