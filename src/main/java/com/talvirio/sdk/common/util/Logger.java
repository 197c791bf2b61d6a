/*
 * Sends messages to android.util.Log under the given tag: d, debug and log write at debug level,
 * and i and info at info level.
 */
package com.talvirio.sdk.common.util;

import android.util.Log;

/**
 * The SDK's log: every level goes to android.util.Log under the given tag.
 */
public class Logger {

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message log as "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
