/*
 * Wraps SharedPreferences. The static getters read from the default file, or from a named one,
 * with fixed fallbacks. Editor batches writes to either file: puts and removals are staged in its
 * own collections and only touch storage on commit. commit copies the staged changes into one
 * SharedPreferences.Editor and writes synchronously, while apply and clear move that work onto
 * AsyncTask's pool when called on the main thread. Writes and clears use SuApplication's context,
 * not the Context passed to the readers.
 */
package com.su.app.cleaner.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.su.app.cleaner.SuApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 轻量级键值对存储，仅保存int, long,String,bool，float 简单基本类型
 */
public class SpHelper  {

    /**
     * This is the default file, used by every getter that takes a Context and by edit2.
     */
    public static final String PREFS_NAME = "SuCleaner_Sharedpreferences_New";
    public static final String COMMON_PREFS_NAME = "SuCleaner_CommonFun";
    public static final String COMMON_FUN_LIST_KEY = "sp_commonfunlist";
    public static final String PERMISSION_RATIONALE_KEY = "key_permission_rationale";

    /**
     * The short getters fix the fallback: an empty string for strings, -1 for ints and floats, 0
     * for longs and false for booleans. A stored -1 therefore looks the same as a missing int, and
     * containsKey is the way to tell them apart.
     */
    public static String getString2(Context context, String key) {
        return getStringOrDefault(context, key, "");
    }

    /**
     * Reads any named file through the application context. An empty file name returns an empty
     * string without opening a file.
     */
    public static String getStringByFile(String fileName, String key) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        SharedPreferences preferences = SuApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }
    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException rather
     * than returning the default. The same holds for every typed getter here.
     */
    public static String getStringOrDefault(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    public static int getInt2(Context context, String key) {
        return getIntOrDefault(context, key, -1);
    }

    public static int getIntOrDefault(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }

    public static long getLong2(Context context, String key) {
        return getLongOrDefault(context, key, 0L);
    }

    public static long getLongOrDefault(Context context, String key, long defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, defValue);
    }

    public static float getFloat2(Context context, String key) {
        return getFloatOrDefault(context, key, -1f);
    }

    public static float getFloatOrDefault(Context context, String key, float defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getFloat(key, defValue);
    }

    public static boolean getBoolean2(Context context, String key) {
        return getBooleanOrDefault(context, key, false);
    }

    public static boolean getBooleanOrDefault(Context context, String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 判断一个键是否存在
     *
     * @param key     键名
     */
    public static boolean containsKey(Context context, String key) {
        // Tells an absent key apart from one stored with the fallback value.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 新建一个编辑器
     */
    public static Editor editFile(String fileName) {
        // Unlike getStringByFile, an empty name here throws instead of quietly falling back.
        if (TextUtils.isEmpty(fileName)) {
            throw new RuntimeException("fileName is empty");
        }
        return new Editor(fileName);
    }
    /**
     * 新建一个编辑器
     */
    public static Editor edit2() {
        return new Editor(PREFS_NAME);
    }
    /**
     * Staged values live in one map per type, and putting a key again replaces its staged value.
     * Putting the same key under two types stages both entries, and commit writes them in a fixed
     * order: strings, longs, ints, booleans, floats, then removals.
     */
    public static class Editor {

        private final String fileName;
        /**
         * 待保存的值集合
         */
        private HashMap<String, String> stringValues = new HashMap<>();
        private HashMap<String, Long> longValues = new HashMap<>();
        private HashMap<String, Integer> intValues = new HashMap<>();
        private HashMap<String, Boolean> booleanValues = new HashMap<>();
        private HashMap<String, Float> floatValues = new HashMap<>();
        /**
         * 待删除的key集合
         */
        private Set<String> removedKeys = new HashSet<>();

        /**
         * Set by any accepted put or removal. apply skips writing when it is false, but commit
         * ignores it.
         */
        private boolean hasChanges = false;

        public Editor(String fileName) {
            this.fileName = fileName;
        }

        public Editor putString(String key, String value) {
            // A null key or value is dropped without error, and the chain continues.
            if (key != null && value != null) {
                hasChanges = true;
                stringValues.put(key, value);
            }
            return this;
        }

        public Editor putLong(String key, long value) {
            if (key != null) {
                hasChanges = true;
                longValues.put(key, value);
            }
            return this;
        }

        public Editor putInt(String key, int value) {
            if (key != null) {
                hasChanges = true;
                intValues.put(key, value);
            }
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            if (key != null) {
                hasChanges = true;
                booleanValues.put(key, value);
            }
            return this;
        }

        public Editor putFloat(String key, float value) {
            if (key != null) {
                hasChanges = true;
                floatValues.put(key, value);
            }
            return this;
        }

        /**
         * 批量设置要存储的数据
         */
        public Editor putAllStrings(Map<String, String> values) {
            if (values != null && values.size() > 0) {
                hasChanges = true;
                stringValues.putAll(values);
            }
            return this;
        }

        /**
         * 一次性删除一组key
         */
        public Editor removeKeys(Set<String> keys) {
            // Keys queued here are removed in commit after all puts are written. Empty key names
            // are skipped there.
            if (keys != null && keys.size() > 0) {
                hasChanges = true;
                removedKeys.addAll(keys);
            }
            return this;
        }

        /**
         * 异步提交，在主线程调用时放到线程池中提交
         * 强烈不建议在子线程调apply 提交，改用commit 方法同步提交
         */
        public void apply() {
            // On the main thread, commit runs on AsyncTask's shared pool so the disk write does
            // not block the UI. On any other thread it runs in place, and the caller waits for the
            // write.
            if (this.hasChanges) {
                if (isMainThread()) {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            commit();
                        }
                    });
                } else {
                    // 如果调用方是在子线程 则直接提交更新
                    commit();
                }
            }
        }

        /**
         * 同步提交
         *
         * @return 是否提交成功
         */
        public boolean commit() {
            // Every staged change goes into a single Editor and a single commit, so the batch is
            // written together. The staged collections are not cleared, so committing the same
            // Editor again writes them again.
            SharedPreferences prefs = SuApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if(! isEmptyMap(stringValues)) {
                for (Map.Entry<String, String> entry : stringValues.entrySet()) {
                    editor.putString(entry.getKey(), entry.getValue());
                }
            }
            if(! isEmptyMap(longValues)) {
                for (Map.Entry<String, Long> entry : longValues.entrySet()) {
                    editor.putLong(entry.getKey(), entry.getValue());
                }
            }
            if(! isEmptyMap(intValues)) {
                for (Map.Entry<String, Integer> entry : intValues.entrySet()) {
                    editor.putInt(entry.getKey(), entry.getValue());
                }
            }
            if(!isEmptyMap(booleanValues)) {
                for (Map.Entry<String, Boolean> entry : booleanValues.entrySet()) {
                    editor.putBoolean(entry.getKey(), entry.getValue());
                }
            }
            if(!isEmptyMap(floatValues)) {
                for (Map.Entry<String, Float> entry : floatValues.entrySet()) {
                    editor.putFloat(entry.getKey(), entry.getValue());
                }
            }
            if(! isEmptySet(removedKeys)) {
                for (String key : removedKeys) {
                    if (!TextUtils.isEmpty(key)) {
                        editor.remove(key);
                    }
                }
            }
            // Returns false if writing to storage fails.
            return editor.commit();
        }

        /**
         * 清空数据，在主线程调用时放到线程池中执行
         */
        public void clear() {
            // Unlike apply, clear has no pending-change check. It always wipes the whole file, not
            // only this Editor's keys.
            if (isMainThread()) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        clearAndCommit();
                    }
                });
            } else {
                // 如果调用方是在子线程 则直接提交更新
                clearAndCommit();
            }
        }

        /**
         * 清空数据
         * 同步的操作
         *
         * @return 是否清空成功
         */
        public boolean clearAndCommit() {
            SharedPreferences prefs = SuApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Puts and removals staged on this Editor play no part here.
            editor.clear();
            return editor.commit();
        }

        private boolean isEmptyMap(Map map) {
            return map == null || map.isEmpty();
        }

        private boolean isEmptySet(Set set) {
            return set == null || set.isEmpty();
        }

        private boolean isMainThread() {
            // Compares loopers. A thread without a Looper gets null and counts as a background
            // thread.
            return Looper.getMainLooper() == Looper.myLooper();
        }
    }

}
