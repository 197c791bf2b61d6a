package com.su.app.cleaner.dao;

import android.content.Context;

import com.su.app.cleaner.SuApplication;

/**
 * Opens the app's database ("cleaner.db") once and hands out its DAOs. SuApplication.onCreate
 * calls init; getInstance opens it on the application if nothing has yet.
 */
public class DaoManager {

    private static final String DB_NAME = "cleaner.db";

    private static DaoManager instance;

    private final DaoMaster.DevOpenHelper helper;
    private final DaoSession daoSession;

    private DaoManager(Context context) {
        helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized void init(Context context) {
        if (instance != null) {
            instance.helper.close();
        }
        instance = new DaoManager(context);
    }

    public static synchronized DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager(SuApplication.getInstance());
        }
        return instance;
    }

    public DaoSession writeDaoSession() {
        return daoSession;
    }

    public CleanItemDao getCleanItemDao() {
        return daoSession.getCleanItemDao();
    }

    public CleanPhoneItemDao getCleanPhoneItemDao() {
        return daoSession.getCleanPhoneItemDao();
    }

    public MemoryBeanDao getMemoryBeanDao() {
        return daoSession.getMemoryBeanDao();
    }

    public DeepCleanItemDao getDeepCleanItemDao() {
        return daoSession.getDeepCleanItemDao();
    }
}
