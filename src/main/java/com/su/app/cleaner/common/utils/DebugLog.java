/*
 * Sends debug messages to the Android log only while the static DEBUG switch is on.
 */
package com.su.app.cleaner.common.utils;

import android.util.Log;

public class DebugLog {

    /**
     * Defaults to false, so nothing is logged until set.
     */
    public static boolean DEBUG;

    public static void logDebug(String message){
        if(DEBUG){
            Log.d("debuglog", message);
        }
    }

    public static void logDebugWithError(String message, Throwable throwable){
        if(DEBUG){
            Log.d("debuglog666666", message, throwable);
        }
    }
}
