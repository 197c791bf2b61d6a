/*
 * Computes the HMAC with the JCA Mac class and turns it into 64 hex digits with
 * StreamDigest.toHex. Any failure, including a null key or null data, is rethrown as
 * IllegalStateException.
 */
package com.su.app.cleaner.common.utils.encod.digest;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 of a text under a key, as lower-case hex.
 */
public class KeyedDigest {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String digest(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), "HmacSHA256"));
            return StreamDigest.toHex(mac.doFinal(data.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
