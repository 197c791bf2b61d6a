/*
 * Reads and writes single values in the "appConfig" SharedPreferences file, with one setter and
 * one getter per type. Every method lazily opens the file into a shared static field on first use,
 * so whichever context arrives first supplies it.
 */
package com.talvirio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    /**
     * Opened once; later calls reuse it and ignore the context they pass.
     */
    private static SharedPreferences preferences;
    private static String prefsName = "appConfig";

    /**
     * commit writes synchronously on the calling thread; its success flag is discarded, as in
     * every setter here.
     */
    public static void putString2(Context context, String name, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        preferences.edit().putString(name, value).commit();
    }

    /**
     * Returns defValue when the key is absent; as with all getters here, SharedPreferences throws
     * ClassCastException if the key holds a different type.
     */
    public static String getString(Context context, String name, String defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return preferences.getString(name, defValue);
    }

    public static void putInt2(Context context, String name, int value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        preferences.edit().putInt(name, value).commit();
    }

    public static int getInt(Context context, String name, int defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return preferences.getInt(name, defValue);
    }

    public static void putBoolean2(Context context, String name, boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        preferences.edit().putBoolean(name, value).commit();
    }

    public static boolean getBoolean(Context context, String name, boolean defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(name, defValue);
    }

    public static void putLong2(Context context, String name, long value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        preferences.edit().putLong(name, value).commit();
    }

    public static long getLong(Context context, String name, long defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return preferences.getLong(name, defValue);
    }

}
