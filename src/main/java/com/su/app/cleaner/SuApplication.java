package com.su.app.cleaner;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.net.AdConfigModel;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.net.ApiClient;
import com.su.app.cleaner.common.net.ApiConstants;
import com.su.app.cleaner.common.utils.DeviceUtils;
import com.su.app.cleaner.common.utils.MonService;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.dao.DaoManager;
import com.talvirio.sdk.AdEventTracker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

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
        DaoManager.reset();
        AnalyticsManager.getInstance().init(this, false);
        try {
            startService(new Intent(this, MonService.class));
        } catch (IllegalStateException e) {
            // From Android 8 a process started in the background may not start services; the
            // monitor starts with the next launch.
        }
        AdEventTracker.getInstance().init(this, getString(R.string.aiad_app_id), getString(R.string.aiad_app_key));
        fetchConfig();
    }

    /**
     * Asks the app's server for its config: whether the clean-result screen shows an ad
     * (cleanResult) and the CPU and memory use that raise an alert. Without an answer the
     * defaults stay.
     */
    private void fetchConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", ApiConstants.packageName);
        params.put("vcode", DeviceUtils.getVersionCode(this));
        ApiClient.getDefaultInstance().post(ApiConstants.configUrl + ApiConstants.buildSignedQuery(), params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AdConfigModel model;
                try {
                    model = new Gson().fromJson(response.body().string(), AdConfigModel.class);
                } catch (JsonParseException e) {
                    return;
                } finally {
                    response.close();
                }
                if (model == null || model.error_code != 0 || model.data == null) {
                    return;
                }
                try {
                    CleanHelper.getInstance().cpuAlertThreshold = Double.parseDouble(model.data.cpuAlertRate);
                    CleanHelper.getInstance().memoryAlertThreshold = Double.parseDouble(model.data.memAlertRate);
                } catch (NumberFormatException | NullPointerException e) {
                    // a missing or malformed rate keeps the threshold it had
                }
                ApiConstants.cleanResultAdEnabled = model.data.cleanResult;
            }
        });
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
