package com.su.app.cleaner.common.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.su.app.cleaner.R;

/**
 * Posts an alert whose tap broadcasts ReOpenAppNotification. The text comes from the
 * nox_alert_type extra.
 */
public class NoxNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, ReOpenAppNotification.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every alert.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String alertType = null;
        if (intent != null) {
            alertType = intent.getStringExtra("nox_alert_type");
        }
        String content;
        // A missing, empty or whitespace-only extra falls back to the default text.
        if (alertType == null || alertType.trim().length() <= 0) {
            content = "Cpu  is busy  or  available memory is low";
        } else {
            content = alertType;

        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);
        mBuilder.a("SuCleaner");
        mBuilder.b(content);
        mBuilder.e(content);
        mBuilder.a(pIntent);
        mBuilder.a(R.mipmap.ic_launcher);
        mBuilder.a(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification128));
        mBuilder.a(System.currentTimeMillis());

        mBuilder.f(true);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 2 makes each alert replace the previous one instead of stacking.
        mNotificationManager.notify(2, mBuilder.c());
    }
}
