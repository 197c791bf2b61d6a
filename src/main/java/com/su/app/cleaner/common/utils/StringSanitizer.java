/*
 * Makes strings usable as file or cache names, by replacing other characters and shortening long
 * keys.
 */
package com.su.app.cleaner.common.utils;

import android.text.TextUtils;

/**
 * 检查下字符串非法字符
 */
public class StringSanitizer {
    public static String sanitizeFileName(String fileName) {
        // Every character other than letters, digits and parentheses becomes an underscore, so "a
        // b.txt" gives "a_b_txt".
        if (!TextUtils.isEmpty(fileName))
            return fileName.replaceAll("[^(a-zA-Z0-9)]", "_");
        else {
            return fileName;
        }
    }

    //当文件名长度超过100时，取最后98个字符作为缓存文件名，使文件名不过长
    public static String shortenCacheKey(String key) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // A 120-character key keeps its last 98 characters, sanitised, behind "l_", which
                // makes exactly 100.
                if (key.length() > 100) {
                    key = "l_" + sanitizeFileName(key.substring(key.length() - 98, key.length()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return key;
        }
        return key;
    }
}
