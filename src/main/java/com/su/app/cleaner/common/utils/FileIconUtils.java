/*
 * Picks an icon for a file path and shows it in an ImageView. setFileIcon asks getFileIconResId
 * for a code. A positive code is a drawable resource set directly. The two negative markers send
 * APK files and image or video files through Glide, which loads the APK's own icon or a picture of
 * the file itself. Zero falls back to the unknown-file icon. getApkIcon works on its own, reading
 * an archive's application icon through PackageManager and falling back to a bundled APK drawable.
 */
package com.su.app.cleaner.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.glide.GlideHelper;
import com.su.app.cleaner.common.glide.ApkIconLoader;
import com.su.app.cleaner.common.utils.fileopen.FileOpenUtils;

import java.io.File;

public class FileIconUtils {

    /**
     * These markers are negative so they stay apart from drawable ids, which setFileIcon takes to
     * be any value above zero.
     */
    private static final int TYPE_APK = -1;
    private static final int TYPE_MEDIA = -2;

    /**
     * 根据文件类型获取icon
     *
     * @param filePath 文件路径
     */
    public static void setFileIcon(ImageView iv, String filePath) {
        // An empty path leaves the ImageView untouched rather than showing the unknown icon.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        int resId = getFileIconResId(filePath);
        if (resId > 0) {
            iv.setImageResource(resId);
        } else if (resId == TYPE_APK) {
            // APK icons load through the ApkIconLoader model. The placeholder shows while loading
            // and the same drawable shows if loading fails. Only the decoded resource is kept in
            // the disk cache.
            GlideHelper.with(iv).load(new ApkIconLoader.ApkIconModel(filePath))
                .placeholder(R.drawable.icon_unknown_logo).error(R.drawable.icon_unknown_logo).skipMemoryCache(false)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(iv);
        } else if (resId == TYPE_MEDIA) {
            GlideHelper.with(iv).load(new File(filePath))
                .placeholder(R.drawable.icon_unknown_logo).error(R.drawable.icon_unknown_logo).skipMemoryCache(false)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(iv);
        } else {
            // Zero covers missing files and files whose type matched no rule.
            iv.setImageResource(R.drawable.icon_unknown_logo);
        }
    }


    @DrawableRes
    private static int getFileIconResId(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }

        File file = new File(filePath);
        // A missing file gives zero, so the caller shows the unknown icon.
        if (!file.exists()) {
            return 0;
        }

        if (file.isDirectory()) {
            return R.drawable.icon_folder_logo;
        }

        // The checks run in order and the first match wins, with MIME tests and extension tests
        // interleaved. A .txt file reported with an audio MIME type still gets the audio icon.
        // Extension tests are case-sensitive, so "a.PDF" falls through to the later MIME checks.
        String mimeType = FileOpenUtils.getMimeType(file);
        if (mimeType.startsWith("audio") || mimeType.startsWith("application/ogg")) {
            return R.drawable.icon_audio_logo;
        } else if (filePath.endsWith(".txt") || filePath.endsWith(".xml") || filePath.endsWith(".log")) {
            return R.drawable.icon_txt_logo;
        } else if (mimeType.startsWith("application/vnd.ms-excel")) {
            return R.drawable.icon_excel_logo;
        } else if (mimeType.startsWith("application/vnd.ms-powerpoint")) {
            return R.drawable.icon_ppt_logo;
        } else if (filePath.endsWith(".pdf")) {
            return R.drawable.icon_pdf_logo;
        } else if (filePath.endsWith(".doc") ||
            filePath.endsWith(".docx")) {
            return R.drawable.icon_word_logo;
        } else if (filePath.endsWith(".apk")) {
            // APK and media files return markers instead of resource ids, because their icon has
            // to be loaded from the file itself.
            return TYPE_APK;
        } else if (mimeType.startsWith("video/") ||
                mimeType.startsWith("image/")) {
            return TYPE_MEDIA;
        } else {
            return 0;
        }
    }

    /**
     * 获取apk文件logo
     */
    public static Drawable getApkIcon(Context context, String apkFilePath) {
        // Each failure path ends with the bundled APK drawable: a null path, an archive that
        // cannot be parsed, an exception or a missing icon.
        Drawable icon = null;
        if (apkFilePath != null) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageArchiveInfo(apkFilePath,
                        PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    // Archive info read from an uninstalled file is given the file as both source
                    // dirs, so that getApplicationIcon can load the icon from that APK.
                    appInfo.publicSourceDir = apkFilePath;
                    appInfo.sourceDir = apkFilePath;
                    icon = manager.getApplicationIcon(info.applicationInfo);
                    if (icon == null) {
                        icon = context.getResources().getDrawable(R.drawable.icon_apk);
                    }
                } else {
                    icon = context.getResources().getDrawable(R.drawable.icon_apk);
                }
            } catch (Exception e) {
                icon = context.getResources().getDrawable(R.drawable.icon_apk);
            }
        } else {
            icon = context.getResources().getDrawable(R.drawable.icon_apk);
        }
        return icon;
    }
}
