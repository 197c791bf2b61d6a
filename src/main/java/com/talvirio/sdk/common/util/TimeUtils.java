package com.talvirio.sdk.common.util;

public class TimeUtils {

    /**
     * True while fewer than the given seconds have passed since startMillis.
     */
    public static boolean isWithin(long startMillis, long seconds) {
        return System.currentTimeMillis() - startMillis < seconds * 1000L;
    }
}
