/*
 * Feeds the stream to MD5 in 8 KB chunks and returns 32 lower-case hex digits. The stream is not
 * closed here, so the caller must close it.
 */
package com.su.app.cleaner.common.utils.encod.digest;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a stream's content, as lower-case hex.
 */
public class StreamDigest {

    public static String digest(InputStream in) throws IOException, NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            md5.update(buffer, 0, read);
        }
        return toHex(md5.digest());
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xf drops the sign bits of negative bytes. Byte 0xff is -1, -1 >> 4 is
            // still -1, and & 0xf gives 15, written "f", so 0xff becomes "ff". Character.forDigit
            // gives lower-case letters.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
