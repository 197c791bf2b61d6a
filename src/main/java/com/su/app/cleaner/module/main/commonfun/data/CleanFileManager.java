package com.su.app.cleaner.module.main.commonfun.data;

import com.ralrilor.app.cleaner.model.CleanFileBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cleaning File Manager
 *
 */

public class CleanFileManager {

    /**
     * Save the result of deep cleansing of scanned files
     * key: deep clean item type
     * value: List<CleanFileBean>
     */
    public ConcurrentHashMap<Integer, List<CleanFileBean>> cache = new ConcurrentHashMap<>();

    /**
     * The instance is created on the first getInstance call. JVM class initialization makes that
     * creation happen once, even across threads.
     */
    public static CleanFileManager getInstance() {
        return Holder.INSTANCE;
    }

    private CleanFileManager() {

    }

    private static class Holder {
        private static final CleanFileManager INSTANCE = new CleanFileManager();
    }

    public void clear() {
        cache.clear();
    }

    public List<CleanFileBean> getFiles(int type) {
        if (cache.containsKey(type)) {
            // This returns the cached list itself, so changes made by callers affect the cache.
            return cache.get(type);
        } else {
            // A fresh list is returned on each miss and is not stored, so anything added to it is
            // lost.
            return new ArrayList<>();
        }
    }

}
