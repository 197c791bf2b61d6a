/*
 * Forwards a click to onDebouncedClick only when more than 1000 ms of wall-clock time has passed
 * since the last forwarded click. For clicks 600 ms and 1100 ms after a forwarded one, only the
 * second is forwarded, and dropped clicks do not restart the wait.
 */
package com.su.app.cleaner.common.listener;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public static final int CLICK_INTERVAL_MS = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
