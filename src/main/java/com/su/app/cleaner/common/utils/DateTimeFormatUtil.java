/*
 * Two formatting helpers: one shows a millisecond duration as hours:minutes:seconds, the other
 * formats a timestamp with a pattern the caller gives.
 */
package com.su.app.cleaner.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeFormatUtil {

    /**
     * 时间格式转换
     *
     * @param time 单位为毫秒
     */
    public static String formatDuration(long time) {
        int second = (int) (time / 1000);
        int s = second % 60;
        int m = (second / 60) % 60;
        // Hours are not wrapped at 24: 90,061,000 ms gives 90,061 s and "25:01:01".
        int h = second / 3600;
        return String.format("%02d:%02d:%02d", h, m, s).toString();
    }

    /**
     * 日期格式转换
     */
    public static String formatDate(String pattern, Long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
