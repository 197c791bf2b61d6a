/*
 * Supplies one shared helper through the synchronized getInstance singleton. Most methods keep no
 * state: size texts, recursive size and delete, reads of the rule file from assets, and queries of
 * /proc and packages. The image checks first shrink a picture to at most 64 by 64 grey levels and
 * then measure that grid. The four deep-clean totals are shared state: finders add to them under
 * the object lock, readers read them under the same lock, and release zeroes them and stops the
 * media scan. Each list getter starts the media scan before it asks for its results.
 */
package com.ralrilor.app.cleaner.common.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Process;

import com.ralrilor.app.cleaner.model.CleanFileBean;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.common.utils.DuplicateFileFinder;
import com.su.app.cleaner.common.utils.MediaCleanManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

/**
 * Shared cleaning helpers: size texts, file reads and deletes, the bundled clean rules, image
 * measures for the photo scans, and the totals the deep-clean finders add up.
 */
public class CleanHelper {

    /** Asset holding the junk rules, one tab-separated rule a line. */
    public static final String CONFIG_FILE = "clean_rules.txt";

    /** An image whose Laplacian variance is below this counts as blurred. */
    private static final double BLUR_VARIANCE = 100;
    /**
     * Upper bound on each side of the grid readGrey builds, so the blur and brightness work covers
     * at most 64 × 64 = 4096 pixels, whatever the photo size.
     */
    private static final int SAMPLE_SIDE = 64;

    /**
     * Created on the first getInstance call; the synchronized method stops two threads from each
     * creating a helper.
     */
    private static CleanHelper instance;

    /** CPU use (0..1) above which MonService raises the alert. */
    public double cpuAlertThreshold = 0.8;
    /** Memory use (0..1) above which MonService raises the alert. */
    public double memoryAlertThreshold = 0.8;
    public boolean scanCanceled;
    public boolean inAppClean;

    /**
     * Running totals of the deep-clean finders. Only the synchronized add, get and release methods
     * touch them, so adds from several threads are not lost.
     */
    private long largeFileSize;
    private long videoSize;
    private long audioSize;
    private long duplicateSize;

    public static synchronized CleanHelper getInstance() {
        if (instance == null) {
            instance = new CleanHelper();
        }
        return instance;
    }

    /** "512B", "1.50KB", "12.34MB", "1.20GB". */
    public String formatSize(long bytes) {
        // Each step divides by 1024 and stops at the first unit below 1024. Locale.US keeps the
        // decimal point a dot. For example, 1536 becomes 1.5 KB and prints as 1.50KB, while 1023
        // stays 1023B.
        if (bytes < 1024) {
            return bytes + "B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }

    /** The size text of a list row: the same as formatSize. */
    public String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    /** The text the result screen shows for a cleaned size. */
    public String getSelectedSize(long bytes) {
        return formatSize(bytes);
    }

    /**
     * The byte total of the file, or of the folder with everything in it, as a decimal string
     * ("0" when it does not exist).
     */
    public String getFileSize(String path) {
        return String.valueOf(sizeOf(new File(path)));
    }

    private long sizeOf(File file) {
        // listFiles gives null for a plain file, a missing path or a folder it cannot list. A
        // plain file then counts its length and anything else counts 0, so an unreadable folder
        // adds nothing.
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }

    /** Deletes the file, or the folder with everything in it. */
    public void deleteFiles(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    private void deleteFile(File file) {
        // Children are deleted first because File.delete only removes an empty folder. The result
        // of each delete is ignored, so anything that cannot be removed stays and the walk carries
        // on.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Has the media store scan the path again, so it drops or updates its row. */
    public void refreshFile(String path) {
        // With null mime types the type is taken from the file extension, and with a null callback
        // nothing is told when the scan ends.
        MediaScannerConnection.scanFile(SuApplication.getInstance(), new String[]{path}, null, null);
    }

    /** True when the picture has little edge detail (low variance of its Laplacian). */
    public boolean isBlurImage(String path) {
        int[][] grey = readGrey(path);
        if (grey == null) {
            return false;
        }
        // readGrey never returns an empty grid, so grey[0] exists. The 3-pixel minimum ensures at
        // least one inner pixel has all four neighbours.
        int h = grey.length;
        int w = grey[0].length;
        if (w < 3 || h < 3) {
            return false;
        }
        double sum = 0;
        double sumSq = 0;
        int n = 0;
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                // Four-neighbour Laplacian: flat areas give 0 and edges give large values of
                // either sign. For example, a pixel of 200 among neighbours of 100 gives 400 - 800
                // = -400.
                int lap = grey[y - 1][x] + grey[y + 1][x] + grey[y][x - 1] + grey[y][x + 1] - 4 * grey[y][x];
                sum += lap;
                sumSq += (double) lap * lap;
                n++;
            }
        }
        // Variance is the mean of the squares minus the square of the mean. A single-colour
        // picture gives 0, so it is reported as blurred.
        double mean = sum / n;
        return sumSq / n - mean * mean < BLUR_VARIANCE;
    }

    /**
     * A figure for comparing pictures: the mean brightness of a small copy (0..255, 0 when the
     * picture cannot be read). Pictures a few per cent apart look alike.
     */
    public double computeSimilarInfo(String path) {
        int[][] grey = readGrey(path);
        if (grey == null) {
            return 0;
        }
        double sum = 0;
        int n = 0;
        for (int[] row : grey) {
            for (int v : row) {
                sum += v;
                n++;
            }
        }
        // n is above 0 here because a grid from readGrey has at least one pixel.
        return sum / n;
    }

    /** The picture scaled down to about SAMPLE_SIDE pixels a side, as grey levels. */
    private int[][] readGrey(String path) {
        if (path == null) {
            return null;
        }
        // The first pass reads only the width and height, so the sample size is chosen before any
        // pixels are decoded.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // The sample doubles while one more halving still leaves the long side at 64 or more. For
        // a 4000 × 3000 photo it goes 2, 4, 8, 16, 32 and stops at 32, because 4000 / 64 = 62; the
        // photo then decodes at about 125 × 94.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= SAMPLE_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        // Each side is capped at 64 on its own, so a large picture is squeezed to 64 × 64 and
        // loses its aspect ratio. A smaller picture keeps its own size.
        int w = Math.min(SAMPLE_SIDE, decoded.getWidth());
        int h = Math.min(SAMPLE_SIDE, decoded.getHeight());
        Bitmap bitmap = Bitmap.createScaledBitmap(decoded, w, h, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[][] grey = new int[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = pixels[y * w + x];
                // Weighted luma with weights of 299, 587 and 114 per thousand for red, green and
                // blue. White gives 255, and pure red gives 255 × 299 / 1000 = 76.
                grey[y][x] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
            }
        }
        // createScaledBitmap can return its source when no scaling is needed, so the scaled copy
        // is recycled only when it is a different object; this prevents recycling the same bitmap
        // twice.
        if (bitmap != decoded) {
            bitmap.recycle();
        }
        decoded.recycle();
        return grey;
    }

    /** Adds one large file's size to the large-file total. */
    public synchronized void addLargeFileSize(long size) {
        largeFileSize += size;
    }

    public synchronized void addVideoSize(long size) {
        videoSize += size;
    }

    public synchronized void addAudioSize(long size) {
        audioSize += size;
    }

    public synchronized void addDuplicateSize(long size) {
        duplicateSize += size;
    }

    public synchronized long getLargeFileSize() {
        return largeFileSize;
    }

    public synchronized long getVideoSize() {
        return videoSize;
    }

    public synchronized long getAudioSize() {
        return audioSize;
    }

    public synchronized long getDuplicateSize() {
        return duplicateSize;
    }

    /**
     * The APK's modification time in milliseconds as a decimal string: the latest use the system
     * tells without usage stats (before Lollipop).
     */
    public String getLastUseTime(String apkSourceDir) {
        // lastModified gives 0 for a missing or unreadable file, so such an app reads as 0.
        return String.valueOf(new File(apkSourceDir).lastModified());
    }

    /** Number of lines of the bundled rule file as a decimal string ("0" when it is missing). */
    public String getConfigLineCount(AssetManager assets) {
        int count = 0;
        // A read error returns 0 rather than the count so far. try-with-resources closes the
        // reader either way.
        try (BufferedReader reader = openConfig(assets)) {
            while (reader.readLine() != null) {
                count++;
            }
        } catch (IOException e) {
            return "0";
        }
        return String.valueOf(count);
    }

    /** Lines [startLine, startLine + lineCount) of the rule file, each ending in a newline. */
    public String getConfigData(AssetManager assets, int startLine, int lineCount) {
        StringBuilder data = new StringBuilder();
        try (BufferedReader reader = openConfig(assets)) {
            String line;
            int index = 0;
            while ((line = reader.readLine()) != null && index < startLine + lineCount) {
                if (index >= startLine) {
                    data.append(line).append('\n');
                }
                index++;
            }
        } catch (IOException e) {
            // what was read so far
        }
        return data.toString();
    }

    private BufferedReader openConfig(AssetManager assets) throws IOException {
        // Every call reopens the asset, so counting and each page read start from the top of the
        // file. The caller owns the reader and closes it.
        return new BufferedReader(new InputStreamReader(assets.open(CONFIG_FILE), "utf-8"));
    }

    /** The real user id of the process, from /proc/[pid]/status (-1 when unreadable). */
    public int getProcessUid(int pid) {
        // The Uid line lists four ids: real, effective, saved and filesystem. The first is taken,
        // so Uid: 10123 10123 10123 10123 gives 10123. A process that has ended, or a file with no
        // Uid line, gives -1.
        String status = readFileContent(new File("/proc/" + pid + "/status"));
        if (status != null) {
            for (String line : status.split("\n")) {
                if (line.startsWith("Uid:")) {
                    String[] parts = line.substring(4).trim().split("\\s+");
                    try {
                        return Integer.parseInt(parts[0]);
                    } catch (NumberFormatException e) {
                        return -1;
                    }
                }
            }
        }
        return -1;
    }

    public int getUidForPid(int pid) {
        return getProcessUid(pid);
    }

    /** The whole file as text with NUL separators turned into spaces; null when unreadable. */
    public String readFileContent(File file) {
        try (InputStream in = new FileInputStream(file)) {
            StringBuilder text = new StringBuilder();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                text.append(new String(buffer, 0, read, "utf-8"));
            }
            return text.toString().replace('\0', ' ');
        } catch (IOException e) {
            return null;
        }
    }

    public String readFileToString(File file) {
        return readFileContent(file);
    }

    /** 1 for an app the user installed, 2 for an updated system app, 0 for a system app. */
    public int getAppCategory(PackageInfo info) {
        // Null package info or null application info counts as a system app, 0.
        if (info == null || info.applicationInfo == null) {
            return 0;
        }
        int flags = info.applicationInfo.flags;
        // This is checked before FLAG_SYSTEM because an updated system app carries both flags;
        // checked the other way round, it would come out as 0.
        if ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return 2;
        }
        if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return 1;
        }
        return 0;
    }

    public int getAppType(PackageInfo info) {
        return getAppCategory(info);
    }

    /** The installed package's info, or null when it is not installed. */
    public PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether the user has granted this app usage access. */
    public boolean hasUsageStatsPermission(Context context) {
        // The usage-stats app op exists only from Lollipop, so older systems always give false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts, so MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all read as not
        // granted.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Files of at least 10 MB in the media store; their sizes go to the large-file total. */
    public List<CleanFileBean> getLargeFiles() {
        // The scan is started before each query, so the getters can be called in any order.
        MediaCleanManager.getInstance().startScan();
        return MediaCleanManager.getInstance().findLargeFiles();
    }

    /** Video files in the media store; their sizes go to the video total. */
    public List<CleanFileBean> getVideoFiles() {
        MediaCleanManager.getInstance().startScan();
        return MediaCleanManager.getInstance().findVideoFiles();
    }

    /** Audio files in the media store; their sizes go to the audio total. */
    public List<CleanFileBean> getAudioFiles() {
        MediaCleanManager.getInstance().startScan();
        return MediaCleanManager.getInstance().findAudioFiles();
    }

    /**
     * Groups of media-store files of one size with the same name or content digest; every member
     * of a group is added to the duplicate total.
     */
    @SuppressWarnings("unchecked")
    public List<List<CleanFileBean>> getDuplicateFileGroups() {
        MediaCleanManager.getInstance().startScan();
        // Groups of files of equal size from the media scan go to DuplicateFileFinder, and its
        // result is returned unchanged.
        return DuplicateFileFinder.getInstance().findDuplicateFiles(MediaCleanManager.getInstance().findDuplicateFilesBySize());
    }

    /** Forgets the deep-clean totals. */
    public synchronized void release() {
        // Zeroes all four totals under the lock and then stops the media scan, so the next deep
        // clean adds from 0.
        largeFileSize = 0;
        videoSize = 0;
        audioSize = 0;
        duplicateSize = 0;
        MediaCleanManager.getInstance().stopScan();
    }
}
