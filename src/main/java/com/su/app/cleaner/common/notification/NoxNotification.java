/*
 * Posts an alert notification with a fixed id each time this receiver gets a broadcast. The text
 * comes from the "nox_alert_type" extra, or from a default when the extra is absent. Tapping the
 * notification sends a broadcast to ReOpenAppNotification and dismisses the notification.
 */
package com.su.app.cleaner.common.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.su.app.cleaner.R;

public class NoxNotification extends BroadcastReceiver {
    /** From Android 8 a notification shows only on a channel. */
    private static final String CHANNEL_ID = "nox_alert";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, ReOpenAppNotification.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every alert, and
        // FLAG_IMMUTABLE keeps its intent from being altered when it is sent.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String alertType = null;
        if (intent != null) {
            alertType = intent.getStringExtra("nox_alert_type");
        }
        String content;
        // A null intent, a missing extra or whitespace-only text such as "  " falls back to the
        // default message; any other text is used as given, without trimming.
        if (alertType == null || alertType.trim().length() <= 0) {
            content = "Cpu  is busy  or  available memory is low";
        } else {
            content = alertType;

        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context, CHANNEL_ID);
        mBuilder.setContentTitle("SuCleaner");
        mBuilder.setContentText(content);
        mBuilder.setTicker(content);
        mBuilder.setContentIntent(pIntent);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification128));
        mBuilder.setWhen(System.currentTimeMillis());

        mBuilder.setAutoCancel(true);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before every notify. On versions before Android 8,
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "SuCleaner", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id 2 never changes, so a new alert replaces any alert still showing.
        mNotificationManager.notify(2, mBuilder.build());
    }
}
