/*
 * Starts MonService when the broadcast arrives. Catching IllegalStateException keeps a refused
 * start from crashing the receiver; the failed start is dropped without a retry.
 */
package com.su.app.cleaner.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * MonService's hourly alarm: starts the service for its next check.
 */
public class MonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            context.startService(new Intent(context, MonService.class));
        } catch (IllegalStateException e) {
            // From Android 8 a background app may not start services; the next app start re-arms.
        }
    }
}
