package com.su.app.cleaner;

import android.app.Application;
import android.content.Context;

public class SuApplication extends Application {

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
    }
}
