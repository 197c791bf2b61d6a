package com.su.app.cleaner;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.utils.MonService;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.dao.DaoManager;

public class SuApplication extends Application {

    private static final String KEY_LAST_ALERT_TIME = "last_alert_time";

    private static SuApplication instance;

    public static SuApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DaoManager.init(this);
        AnalyticsManager.getInstance().init(this, false);
        try {
            startService(new Intent(this, MonService.class));
        } catch (IllegalStateException e) {
            // From Android 8 a process started in the background may not start services; the
            // monitor starts with the next launch.
        }
    }

    /** When MonService last raised an alert, in milliseconds as a decimal string; "" if never. */
    public String getLastAlertTime() {
        return SpHelper.getString2(this, KEY_LAST_ALERT_TIME);
    }

    public void setLastAlertTime(String millis) {
        SpHelper.edit2().putString(KEY_LAST_ALERT_TIME, millis).commit();
    }

    /** Called from the photo scans after a batch of pictures: frees Glide's memory cache. */
    public void onImageProcessed() {
        clearImageMemory();
    }

    /** Called after pictures were deleted or compressed: frees Glide's memory cache. */
    public void onCleanFinished() {
        clearImageMemory();
    }

    private void clearImageMemory() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(SuApplication.this).clearMemory();
            }
        });
    }
}
