/*
 * Checks a time window against wall-clock milliseconds.
 */
package com.talvirio.sdk.common.util;

import android.text.format.DateUtils;

public class TimeUtils {

    /**
     * True while fewer than the given seconds have passed since startMillis.
     */
    public static boolean isWithin(long startMillis, long seconds) {
        // For example, a start 10 000 ms ago with seconds 30 gives 10 000 < 30 000, so true; a
        // start in the future gives a negative gap and is also true.
        return System.currentTimeMillis() - startMillis < seconds * DateUtils.SECOND_IN_MILLIS;
    }
}
