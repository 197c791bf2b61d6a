/*
 * Lazily builds one shared database session over cleaner.db and hands out its four DAOs;
 * getInstance and reset are both synchronized on the class, so opening and closing never
 * interleave across threads.
 */
package com.su.app.cleaner.dao;

import android.content.Context;

import com.su.app.cleaner.SuApplication;

/**
 * Opens the app's database ("cleaner.db") once, on first use, and hands out its DAOs.
 * SuApplication.onCreate calls reset, so a new application opens its own.
 */
public class DaoManager {

    private static final String DB_NAME = "cleaner.db";

    private static DaoManager instance;

    private final DaoMaster.DevOpenHelper helper;
    private final DaoSession daoSession;

    private DaoManager(Context context) {
        helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        // getWritableDb opens the file right here, so the first getInstance call runs table
        // creation, or the drop-and-recreate upgrade in DaoMaster, on the calling thread.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized void reset() {
        if (instance != null) {
            instance.helper.close();
            // Clearing the field makes the next getInstance open a fresh helper and session
            // instead of returning the closed one.
            instance = null;
        }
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
