/*
 * Sets an intent's data and MIME type so another app can open a local file. The URI form and the
 * permission grants depend on the running Android version.
 */
package com.su.app.cleaner.common.utils.fileopen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Points a view intent at a file: a content URI from the app's FileProvider (authority = the
 * package name) from Android 7, a file URI before.
 */
public class FileUriIntent {

    /** allowWrite also lets the opening app change the file. */
    public static void setFileData(Context context, Intent intent, String mime, File file, boolean allowWrite) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The file must lie under a path that the FileProvider declares for this authority.
            // Otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
            // The read grant is added whenever a content URI is used, so the receiving app can
            // open it. The write grant is added only when allowWrite asks for it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (allowWrite) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mime);
    }
}
