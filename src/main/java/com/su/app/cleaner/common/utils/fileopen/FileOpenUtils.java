/*
 * Opens a file on the device in another app by choosing a MIME type from its extension and
 * starting an ACTION_VIEW intent. open picks the type from its own extension table and hands off
 * to openWithMime, openAudio or openVideo. Each of those lets FileUriIntent.setFileData put the
 * file, the type and a boolean into the intent before starting it. getMimeType answers the same
 * question from the system's MimeTypeMap instead. formatSize and getImageSource are small helpers
 * for callers that list files.
 */
package com.su.app.cleaner.common.utils.fileopen;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;

import java.io.File;
import java.util.Locale;

/**
 * 打开各类文件
 *
 */
public class FileOpenUtils {
    private static final String MIME_EXCEL = "application/vnd.ms-excel";
    private static final String MIME_WORD = "application/msword";
    private static final String MIME_CHM = "application/x-chm";
    private static final String MIME_TEXT = "text/plain";
    private static final String MIME_PDF = "application/pdf";
    private static final String MIME_IMAGE = "image/*";
    private static final String MIME_APK = "application/vnd.android.package-archive";
    private static final String MIME_ANY = "*/*";
    private static final String MIME_HTML = "text/html";
    private static final String MIME_PPT = "application/vnd.ms-powerpoint";
    private static final String MIME_AUDIO = "audio/*";
    private static final String MIME_VIDEO = "video/*";

    /**
     * Only forwards to CleanHelper's singleton.
     */
    public static String formatSize(long size) {
        return CleanHelper.getInstance().formatSize(size);
    }

    /** The MIME type for the file's extension, MIME_ANY when it has none known. */
    public static String getMimeType(File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension. "Report.PDF"
        // gives "pdf" and "README" gives "readme". Any extension MimeTypeMap returns null for
        // falls back to MIME_ANY.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mime == null ? MIME_ANY : mime;
    }

    public static void openFile(Context context, String path) {
        open(context, new File(path));
    }

    /** What Glide loads for a picture on the device. */
    public static Object getImageSource(String path) {
        // A File built from the path and typed as Object; whether the file exists is not checked.
        return new File(path);
    }

    public static void open(final Context context, final File file) {

        // A missing file is ignored without any message.
        if (!file.exists())
            return;
        /* 取得扩展名 */
        String end = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();
        /* 依扩展名的类型决定MimeType */
        switch (end) {
            // Extensions are compared after lower-casing, so "SONG.MP3" opens as audio. Only the
            // exact names listed here are recognised; everything else falls to the default.
            case "m4a":
            case "mp3":
            case "mid":
            case "xmf":
            case "ogg":
            case "wav":
                openAudio(context, file);
                break;
            case "3gp":
            case "mp4":
                openVideo(context, file);
                break;
            case "jpg":
            case "gif":
            case "png":
            case "jpeg":
            case "bmp":
                // The wildcard image type is used for every listed picture extension, whatever its
                // actual format.
                openWithMime(context, file, MIME_IMAGE);
                break;
            case "apk":
                openWithMime(context, file, MIME_APK);
                break;
            case "txt":
                openWithMime(context, file, MIME_TEXT);
                break;
            case "htm":
            case "html":
                openWithMime(context, file, MIME_HTML);
                break;
            case "doc":
            case "docx":
                openWithMime(context, file, MIME_WORD);
                break;
            case "ppt":
                openWithMime(context, file, MIME_PPT);
                break;
            case "xls":
            case "xlsx":
                openWithMime(context, file, MIME_EXCEL);
                break;
            case "pdf":
                openWithMime(context, file, MIME_PDF);
                break;
            case "chm":
                openWithMime(context, file, MIME_CHM);
                break;
            default:
                /* 如果无法直接打开，就跳出软件列表给用户选择 */
                openWithMime(context, file, MIME_ANY);
                break;
        }
    }

    public static void openWithMime(Context context, File file, String mime) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        FileUriIntent.setFileData(context, intent, mime, file, true);
        // If no app handles the intent, the exception is not caught here.
        context.startActivity(intent);
    }

    public static void openVideo(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // No NEW_TASK here, so audio and video need an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The oneshot and configchange extras are set to 0 for whichever player takes the intent;
        // nothing in this class reads them.
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        FileUriIntent.setFileData(context, intent, MIME_VIDEO, file, false);
        context.startActivity(intent);
    }

    private static void openAudio(final Context context, final File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        FileUriIntent.setFileData(context, intent, MIME_AUDIO, file, false);
        context.startActivity(intent);
    }
}
