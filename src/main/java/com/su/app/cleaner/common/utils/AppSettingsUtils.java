/*
 * Two stand-alone helpers. One builds the settings intent for this app's details page from a
 * "package:" URI. The other reads a raw resource fully into memory and decodes it as UTF-8.
 */
package com.su.app.cleaner.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens this app's page in the system settings (where a refused permission can still be granted)
 * and reads raw text resources.
 */
public class AppSettingsUtils {

    /** newTask starts the settings page in a task of its own. */
    public static void openAppDetailsSettings(Activity activity, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /** The raw resource as UTF-8 text, "" when it cannot be read. */
    public static String readRawText(Context context, int rawResId) {
        // try-with-resources closes the stream on both the normal path and the IOException path.
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads in 4 KB chunks until read reports the end. The bytes are decoded only after
            // the whole resource is collected, so a multi-byte character split across two chunks
            // still decodes correctly.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString("utf-8");
        } catch (IOException e) {
            return "";
        }
    }
}
