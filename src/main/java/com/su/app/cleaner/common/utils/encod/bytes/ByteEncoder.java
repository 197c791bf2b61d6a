/*
 * URL_SAFE writes '-' and '_' in place of '+' and '/', and NO_WRAP keeps the output on one line.
 */
package com.su.app.cleaner.common.utils.encod.bytes;

import android.util.Base64;

/**
 * Base64 without line breaks, safe in a URL.
 */
public class ByteEncoder {

    public static String encodeToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
