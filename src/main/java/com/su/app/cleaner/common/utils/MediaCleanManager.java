/*
 * Reads the device MediaStore to list images, camera videos, large, video and audio files and
 * same-size file groups, and finds blurred, large, screenshot and similar images. It can also
 * compress, rewrite or delete media and keep the matching MediaStore rows in step. One shared
 * instance keeps a cached image list that queryImages fills on its first call, and most image
 * finders read that cache instead of querying again, so clearCache has to run before a rescan can
 * see changed images. The file scans stop early once stopScan clears scanRunning, and the image
 * scans stop once PicScanManager.isScanning goes false; progress and results go out through
 * EventBus. Similar images are found in two stages: groupImagesByTime splits the date-ordered list
 * into runs taken close together, then groupSimilarImages compares a per-image value from
 * CleanHelper within each run and numbers each group from a thread-local counter.
 */
package com.su.app.cleaner.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory;
import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageRegionDecoder;
import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.CleanFileBean;
import com.ralrilor.app.cleaner.model.CompressBean;
import com.ralrilor.app.cleaner.model.eventbus.BlurScanProgressEvent;
import com.ralrilor.app.cleaner.model.eventbus.ScanBlurEvent;
import com.ralrilor.app.cleaner.model.eventbus.SimilarImageUpdateEvent;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.bean.ExtImageInfo;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.utils.fileopen.FileOpenUtils;
import com.su.app.cleaner.module.cleanapp.listener.SizeListener;
import com.su.app.cleaner.module.cleanpic.PicScanManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Single shared instance, reached only through getInstance because the constructor is private.
 */
public class MediaCleanManager {

    // index of the similar-image group currently being built on this thread
    private static final ThreadLocal<Integer> similarIndexHolder = new ThreadLocal<Integer>() {
        @Override
        protected Integer initialValue() {
            // Every thread starts at group index 0, and groupImagesByTime also sets it back to 0
            // at the start of each run, so group numbers restart with every scan on a thread.
            return defaultIndex();
        }

        protected Integer defaultIndex() {
            return 0;
        }
    };

    /**
     * Volatile, so a stopScan call from another thread is seen by the row loops in findLargeFiles,
     * findVideoFiles, findAudioFiles and findDuplicateFilesBySize, which break as soon as it is
     * false. It starts false, so those finders return empty results unless startScan was called
     * first.
     */
    private volatile boolean scanRunning = false;

    /**
     * queryImages returns this same list object rather than a copy, so callers share it; a
     * copy-on-write list lets them iterate while another thread adds to it or clears it.
     */
    private List<ImageInfo> imageCache = new CopyOnWriteArrayList<>();

    private MediaCleanManager() {
    }

    public static MediaCleanManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Clears the list in place, so any list previously returned by queryImages or listImages
     * becomes empty as well.
     */
    public void clearCache() {
        if (imageCache != null) {
            imageCache.clear();
        }
    }

    public void startScan() {
        scanRunning = true;
    }

    public void stopScan() {
        scanRunning = false;
    }

    public boolean isScanning() {
        return scanRunning;
    }

    /**
     * Synchronized so two threads cannot both find the cache empty and fill it twice with the same
     * rows. A non-empty cache is returned as is; if MediaStore has no images the cache stays empty
     * and every later call queries again.
     */
    public synchronized List<ImageInfo> queryImages(Context context) {
        if (null != imageCache && !imageCache.isEmpty()) {
            return imageCache;
        }
        ContentResolver mContentResolver = context.getContentResolver();
        // Without a resolver the empty cache is returned.
        if (mContentResolver == null) {
            return imageCache;
        }
        Cursor mCursor = null;
        try {
            // Ascending DATE_TAKEN order matters: groupImagesByTime and flattenTimeGroups only
            // compare each image with the first image of the current run, which assumes the list
            // is in time order.
            mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_TAKEN);
            while (mCursor != null && mCursor.moveToNext()) {
                ImageInfo image = new ImageInfo();
                image.setImageID(mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                image.setImagePath(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                image.setImageSize(mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)));
                image.setMimeType(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE)));
                image.setCreateTime(mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)));
                // The bucket (folder) display name is stored as the image type; the camera and
                // screenshot checks later match against this name, not against the file path.
                image.setImageType(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                image.setHeight(mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)));
                image.setWidth(mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
                image.setOrientation(mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)));
                imageCache.add(image);
            }
        } finally {
            // The cursor is closed even when a column read throws. The exception still leaves the
            // method, and the rows already added stay in the cache; since it is then non-empty,
            // later calls return that partial list.
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return imageCache;
    }

    /**
     * Queries one row by _ID, bypassing the cache. If several rows matched, the last one would
     * win; null is returned when no row matches or on any exception. Unlike queryImages,
     * orientation is not filled in.
     */
    public ImageInfo getImageById(Activity activity, long imageId) {
        ContentResolver mContentResolver = activity.getContentResolver();
        Cursor mCursor = null;
        ImageInfo image = null;
        try {
            mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.ImageColumns._ID + "= ?", new String[]{
                            String.valueOf(imageId)
                    }, MediaStore.Images.Media.DATE_TAKEN);
            while (mCursor != null && mCursor.moveToNext()) {
                image = new ImageInfo();
                image.setImageID(mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                image.setImagePath(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                image.setImageSize(mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)));
                image.setMimeType(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE)));
                image.setCreateTime(mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)));
                image.setImageType(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                image.setHeight(mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)));
                image.setWidth(mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));

            }
        } catch (Exception e) {
            // Any query or column failure yields null rather than a partly filled object.
            return null;
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return image;
    }

    /**
     * Appends to the given list, or to a new one when null; results are sorted by size, largest
     * first. A row is kept when its bucket name contains the keyword, case-insensitively, or the
     * second literal. This method does not check scanRunning, and passing the same list twice adds
     * the same videos again.
     */
    public List<ImageInfo> findCameraVideos(List<ImageInfo> cameraVideos) {
        if (cameraVideos == null) {
            cameraVideos = new CopyOnWriteArrayList<ImageInfo>();
        }

        ContentResolver contentResolver = SuApplication.getInstance().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.VideoColumns.SIZE + " desc");
            String cameraStr = "camera";
            // When the manufacturer string contains the marker checked here, the keyword becomes
            // "video" instead of "camera".
            String manufatureName = Build.MANUFACTURER;
            if (manufatureName.toLowerCase().indexOf("meizu") > -1) {
                cameraStr = "video";
            }
            while (cursor != null && cursor.moveToNext()) {
                // An ImageInfo is built for every row but only added when the bucket matches.
                ImageInfo image = new ImageInfo();
                String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                if (bucket != null && (bucket.toLowerCase().indexOf(cameraStr) > -1 || bucket.indexOf("相机") > -1)) {
                    image.setImageType(bucket);
                    // The Files column constants name the same columns as the video table, so they
                    // read the same values here.
                    image.setImageID(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                    image.setImagePath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                    image.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)));
                    image.setCreateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN)));
                    image.setImageSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                    cameraVideos.add(image);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cameraVideos;
    }

    public List<CleanFileBean> findLargeFiles() {
        List<CleanFileBean> largeFiles = new CopyOnWriteArrayList<>();
        ContentResolver contentResolver = SuApplication.getInstance().getContentResolver();
        Cursor cursor = null;
        try {
            String[] filePorjection = new String[]{MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATE_ADDED
            };

            // The selection keeps rows of at least 10 * 1024 * 1024 = 10485760 bytes, so a file of
            // exactly that size is included.
            cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), filePorjection, MediaStore.Files.FileColumns.SIZE + " >= ?", new String[]{String.valueOf(10 * 1024 * 1024)}, null);
            while (cursor != null && cursor.moveToNext()) {
                // Checked once per row, so stopScan ends the loop at the next row and the files
                // collected so far are returned.
                if (!scanRunning) {
                    break;
                }
                CleanFileBean file = new CleanFileBean();
                file.setFileAbsolutePath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                file.setFileName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE)));
                file.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                // DATE_ADDED is in seconds and is multiplied by 1000 to give milliseconds.
                file.setCreateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)) * 1000);
                // Rows whose path is empty or no longer names a regular file are skipped and are
                // not added to the CleanHelper total.
                if (isExistingFile(file.getFileAbsolutePath())) {
                    CleanHelper.getInstance().addLargeFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                    largeFiles.add(file);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return largeFiles;
    }

    /**
     * Collects every MediaStore row whose media type is video, in no particular order. Each file
     * that still exists on disk is added to the list and its size to the CleanHelper video total.
     */
    public List<CleanFileBean> findVideoFiles() {
        List<CleanFileBean> videoFiles = new CopyOnWriteArrayList<>();
        ContentResolver contentResolver = SuApplication.getInstance().getContentResolver();
        Cursor cursor = null;
        try {
            String[] filePorjection = new String[]{MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATE_ADDED
            };

            // The media type constant is an int concatenated straight into the selection, so no
            // selection arguments are needed.
            cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), filePorjection, MediaStore.Files.FileColumns.MEDIA_TYPE + " =" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null, null);

            while (cursor != null && cursor.moveToNext()) {
                if (!scanRunning) {
                    break;
                }
                CleanFileBean file = new CleanFileBean();
                file.setFileAbsolutePath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                file.setFileName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE)));
                file.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                file.setCreateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)) * 1000);
                if (isExistingFile(file.getFileAbsolutePath())) {
                    CleanHelper.getInstance().addVideoSize(file.getFileSize());
                    videoFiles.add(file);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return videoFiles;
    }

    /**
     * Same walk as findVideoFiles but for the audio media type, with sizes added to the
     * CleanHelper audio total.
     */
    public List<CleanFileBean> findAudioFiles() {
        List<CleanFileBean> audioFiles = new CopyOnWriteArrayList<>();
        ContentResolver contentResolver = SuApplication.getInstance().getContentResolver();
        Cursor cursor = null;
        try {
            String[] filePorjection = new String[]{MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATE_ADDED
            };

            cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), filePorjection, MediaStore.Files.FileColumns.MEDIA_TYPE + " =" + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, null, null);

            while (cursor != null && cursor.moveToNext()) {
                if (!scanRunning) {
                    break;
                }
                CleanFileBean file = new CleanFileBean();
                file.setFileAbsolutePath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                file.setFileName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE)));
                file.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                file.setCreateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)) * 1000);
                if (isExistingFile(file.getFileAbsolutePath())) {
                    CleanHelper.getInstance().addAudioSize(file.getFileSize());
                    audioFiles.add(file);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return audioFiles;
    }

    /**
     * Groups every existing, non-empty file by its exact byte size, keyed by size. Sizes that
     * occur once are kept too, so two 4096-byte files give key 4096 with two entries, while a lone
     * 100-byte file gives key 100 with one; callers must drop single-entry lists themselves. Rows
     * come largest first, so each list fills in that order.
     */
    public Map<Long, List<CleanFileBean>> findDuplicateFilesBySize() {

        Map<Long, List<CleanFileBean>> duplicateFiles = new ConcurrentHashMap<>();
        ContentResolver contentResolver = SuApplication.getInstance().getContentResolver();
        Cursor cursor = null;
        try {
            String[] filePorjection = new String[]{MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATE_ADDED
            };

            // No selection, so every file MediaStore knows about is read.
            cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), filePorjection, null, null, MediaStore.Files.FileColumns.SIZE + " desc");
            while (null != cursor && !cursor.isClosed() && cursor.moveToNext()) {
                // Same stop check as the other file scans; whatever has been grouped by then is
                // returned.
                if (false == scanRunning) {
                    break;
                }
                try {
                    // A row whose columns cannot be read throws inside this inner try and is
                    // skipped without ending the scan.
                    CleanFileBean file = new CleanFileBean();
                    file.setFileAbsolutePath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                    file.setFileName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE)));
                    file.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                    file.setCreateTime(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)) * 1000);
                    // Zero-size files are left out; otherwise every empty file would land in one
                    // group under key 0.
                    if (isExistingFile(file.getFileAbsolutePath()) && file.getFileSize() > 0) {
                        if (duplicateFiles.containsKey(file.getFileSize())) {
                            duplicateFiles.get(file.getFileSize()).add(file);
                        } else {
                            List<CleanFileBean> fileList = new CopyOnWriteArrayList<>();
                            fileList.add(file);
                            duplicateFiles.put(file.getFileSize(), fileList);
                        }
                    }
                } catch (Exception e) {
                    // skip the row that could not be read
                    continue;
                }
            }
        } catch (Exception e) {
            // return what has been collected so far
        } finally {
            // Reached after a normal end, a stop, or a failure caught by the outer catch, which
            // returns the partial map.
            if (cursor != null) {
                cursor.close();
            }
        }

        return duplicateFiles;
    }

    /**
     * True only for a non-empty path that names an existing regular file, so directories give
     * false, unlike fileExists below.
     */
    public boolean isExistingFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false; //路径为空或者长度为0时不检测
        }
        boolean flag = false;
        if (filePath != null) {
            File file = new File(filePath);
            if (file != null && file.exists() && file.isFile()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Filters the cached image list for sizes strictly above 5 * 1024 * 1024 = 5242880 bytes, so
     * an image of exactly 5242880 bytes is not included. Matches are appended to the given list,
     * or to a new one when null.
     */
    public List<ImageInfo> findLargeImages(List<ImageInfo> largeImages) {
        if (largeImages == null) {
            largeImages = new CopyOnWriteArrayList<>();
        }

        List<ImageInfo> images = queryImages(SuApplication.getInstance());
        ImageInfo imageFile = null;
        for (int i = 0; i < images.size(); i++) {
            imageFile = images.get(i);
            if (imageFile.getImageSize() > 5 * 1024 * 1024
                    && fileExists(imageFile.getImagePath())) {
                largeImages.add(imageFile);
            }
        }
        return largeImages;
    }

    /**
     * Works on a snapshot of the cache and keeps images whose bucket name contains "screenshot" in
     * any case, such as "Screenshots". It does not check whether the files still exist.
     */
    public List<ImageInfo> findScreenshots(List<ImageInfo> screenShotImages) {
        if (screenShotImages == null) {
            screenShotImages = new CopyOnWriteArrayList<>();
        }

        List<ImageInfo> images = queryImages(SuApplication.getInstance());
        List<ImageInfo> copyList = new CopyOnWriteArrayList<>();
        copyList.addAll(images);
        for (ImageInfo image : copyList) {
            String imageType = image.getImageType();
            if (imageType != null && imageType.toLowerCase().indexOf("screenshot") > -1) {
                screenShotImages.add(image);
            }
        }

        return screenShotImages;
    }

    /**
     * Accepts any existing path, directories included; null or empty paths give false.
     */
    private boolean fileExists(String filePath) {
        boolean flag = false;
        if (filePath != null && filePath.length() > 0) {
            flag = new File(filePath).exists();
        }

        return flag;
    }

    /**
     * Collects blurred camera images from the cached list and resets CleanHelper.scanCanceled
     * first. Progress events are posted only while the result list is still empty: for N images it
     * posts (1, N), (2, N) and so on until the first blurred match, and none at all if the caller
     * passes a non-empty list. Every match posts a ScanBlurEvent.
     */
    public List<ImageInfo> findCameraImages(List<ImageInfo> cameraImages) {
        if (cameraImages == null) {
            cameraImages = new CopyOnWriteArrayList<>();
        }
        SuApplication application = SuApplication.getInstance();
        CleanHelper.getInstance().scanCanceled = false;

        List<ImageInfo> images = queryImages(application);

        String cameraStr = "camera";

        String manufatureName = Build.MANUFACTURER;
        if (manufatureName.toLowerCase().indexOf("meizu") > -1) {
            // With the manufacturer marker the keyword becomes "dcim".
            cameraStr = "dcim";
        }

        List<ImageInfo> copyList = new CopyOnWriteArrayList<>();
        copyList.addAll(images);
        // Incremented before use, so the first image is reported as 1 of N.
        int index = 0;
        for (ImageInfo image : copyList) {
            index++;
            if (PicScanManager.isScanning) {
                if (cameraImages.isEmpty()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BlurScanProgressEvent(index, copyList.size()));
                }
                String imageType = image.getImageType();
                // Screenshot buckets are excluded even when they also contain the keyword.
                // isScanning is checked again after the blur test because that test can run long,
                // so a stop during it keeps the image out.
                if (imageType != null && (imageType.toLowerCase().indexOf(cameraStr) > -1 || imageType.indexOf("相机") > -1) && imageType.toLowerCase().indexOf("screenshot") < 0 && CleanHelper.getInstance().isBlurImage(image.getImagePath()) && PicScanManager.isScanning) {
                    cameraImages.add(image);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ScanBlurEvent());
                }
            } else {
                SuApplication.getInstance().onImageProcessed();
                break;
            }
        }
        SuApplication.getInstance().onImageProcessed();
        return cameraImages;
    }

    /**
     * Reads EXIF values for JPEG images only, meaning a MIME type that contains "jpeg" or "jpg".
     * The map is keyed by file path; tags that are missing read as 0.0, and an image that fails to
     * open is logged and skipped without ending the loop.
     */
    public ConcurrentHashMap<String, ExtImageInfo> readExifInfo(Context context) {
        ConcurrentHashMap<String, ExtImageInfo> exifinfoMap = new ConcurrentHashMap<>();
        List<ImageInfo> images = queryImages(context);
        ExtImageInfo extImageInfo = null;
        ImageInfo imageFile = null;
        for (int i = 0; i < images.size(); i++) {
            try {
                imageFile = images.get(i);
                if (imageFile.getMimeType() != null && (imageFile.getMimeType().toLowerCase().indexOf("jpeg") > -1 || imageFile.getMimeType().toLowerCase().indexOf("jpg") > -1)) {
                    ExifInterface exifinf = new ExifInterface(imageFile.getImagePath());
                    extImageInfo = new ExtImageInfo();
                    extImageInfo.setAperture(exifinf.getAttributeDouble(ExifInterface.TAG_APERTURE_VALUE, 0.0));
                    extImageInfo.setExposureTime(exifinf.getAttributeDouble(ExifInterface.TAG_EXPOSURE_TIME, 0.0));
                    extImageInfo.setFocalLength(exifinf.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0.0));
                    extImageInfo.setIso(exifinf.getAttributeDouble(ExifInterface.TAG_ISO_SPEED_RATINGS, 0.0));
                    exifinfoMap.put(imageFile.getImagePath(), extImageInfo);
                }
            } catch (Exception e) {
                Log.d("MediaUtils", " ExifInterface Exception:" + e.getMessage());
            }

        }
        return exifinfoMap;
    }

    /**
     * Splits the cached, date-ordered list into time runs and passes each run to
     * groupSimilarImages. A null argument is replaced by a local list, so in that case results
     * reach the caller only through the SimilarImageUpdateEvent posts.
     */
    public void groupImagesByTime(List<ImageInfo> similarImages) {
        if (similarImages == null) {
            similarImages = new CopyOnWriteArrayList<ImageInfo>();
        }

        SuApplication mainApplication = SuApplication.getInstance();

        // The group counter is reset before the size check, so even a scan that ends at once
        // leaves the counter at 0.
        similarIndexHolder.set(0);
        List<ImageInfo> images = queryImages(mainApplication);
        if (images.size() < 2) {
            return;
        }

        CleanHelper.getInstance().scanCanceled = false;
        List<ImageInfo> tmpSimilarImages = new ArrayList<>();
        // Each run is anchored at the create time of its first image, not of the previous image.
        // With times 0, 5000000 and 10000000, the second image joins the run because it is 5000000
        // from the anchor, while the third is 10000000 away and starts a new run.
        long tragetTime = images.get(0).getCreateTime();
        ImageInfo tempImageFile = images.get(0);
        tmpSimilarImages.add(tempImageFile);
        for (int i = 1; i < images.size(); i++) {
            if (PicScanManager.isScanning) {
                // Only later images must pass isCameraPath, have a positive create time and lie
                // within 9000000 of the anchor; the first image of a run is taken regardless, so a
                // non-camera image can start a run.
                if (isCameraPath(images.get(i).getImageType()) && images.get(i).getCreateTime() > 0 && Math.abs(images.get(i).getCreateTime() - tragetTime) < 9000000L) {
                    tmpSimilarImages.add(images.get(i));
                } else {
                    // The image that breaks the run becomes the anchor of the next one.
                    tragetTime = images.get(i).getCreateTime();
                    //分组开始比较
                    groupSimilarImages(tmpSimilarImages, similarImages);
                    // Runs shorter than 2 are ignored inside groupSimilarImages, so flushing a
                    // single image has no effect.
                    tmpSimilarImages.clear();
                    tmpSimilarImages.add(images.get(i));
                }
                // The last index flushes whatever run is open; if the last image has just started
                // a new run on its own, nothing is emitted for it.
                if (i == images.size() - 1 && PicScanManager.isScanning) {
                    //分组开始比较
                    groupSimilarImages(tmpSimilarImages, similarImages);
                    tmpSimilarImages.clear();
                }
            } else {
                // A stop ends the loop without flushing the open run.
                break;
            }
        }
    }

    /**
     * Computes CleanHelper's value for every image in the run, then walks the run comparing each
     * value with the first member of the current subgroup. Subgroups of two or more are given a
     * total size and a max-similar member, put at the front of the output and announced with an
     * event; each emitted group raises the counter by one.
     */
    private void groupSimilarImages(List<ImageInfo> tmpSimilarImages, List<ImageInfo> similarImages) {
        if (tmpSimilarImages == null || tmpSimilarImages.size() < 2) {
            return;
        }
        List<ImageInfo> tempSimilarImages = new ArrayList<>();
        for (ImageInfo itemImage : tmpSimilarImages) {
            itemImage.setSimilarinfo(CleanHelper.getInstance().computeSimilarInfo(itemImage.getImagePath()));
        }
        // Called once per run, after all values are computed.
        SuApplication.getInstance().onImageProcessed();

        double targetSimi = tmpSimilarImages.get(0).getSimilarinfo();
        tmpSimilarImages.get(0).setSimilarIndex(similarIndexHolder.get());
        tempSimilarImages.add(tmpSimilarImages.get(0));
        for (int i = 1; i < tmpSimilarImages.size() && PicScanManager.isScanning; i++) {
            // The index is set on every image, including ones the type checks below leave out.
            tmpSimilarImages.get(i).setSimilarIndex(similarIndexHolder.get());
            double valueDiff = Math.abs(tmpSimilarImages.get(i).getSimilarinfo() - targetSimi);
            // Relative difference against the larger value. With an anchor of 100, an image at 95
            // gives 5 / 100 = 0.05 and joins, while one at 90 gives 0.1 and starts a new subgroup.
            // If both values are 0.0 the ratio is NaN, which compares false, so the image starts a
            // new subgroup.
            if (valueDiff / Math.max(tmpSimilarImages.get(i).getSimilarinfo(), targetSimi) < 0.08) {
                // Paths containing "png" anywhere must be within 0.003. Paths containing neither
                // "png" nor "jpg"/"jpeg", and png paths between 0.003 and 0.08, are dropped: they
                // join nothing and do not start a new subgroup.
                if (tmpSimilarImages.get(i).getImagePath().toLowerCase().indexOf("png") > -1 && valueDiff / Math.max(tmpSimilarImages.get(i).getSimilarinfo(), targetSimi) < 0.003) {
                    tempSimilarImages.add(tmpSimilarImages.get(i));
                } else if (tmpSimilarImages.get(i).getImagePath().toLowerCase().indexOf("jpg") > -1 || tmpSimilarImages.get(i).getImagePath().toLowerCase().indexOf("jpeg") > -1) {
                    tempSimilarImages.add(tmpSimilarImages.get(i));
                }
            } else {
                // Only subgroups of two or more are emitted; a single image is discarded.
                if (tempSimilarImages.size() > 1) {
                    long groupSize = 0;
                    for (ImageInfo image : tempSimilarImages) {
                        groupSize += image.getImageSize();
                    }
                    for (ImageInfo similarImage : tempSimilarImages) {
                        similarImage.setGroupSize(groupSize);
                    }
                    ImageInfo maxImage = tempSimilarImages.get(0);
                    for (ImageInfo image : tempSimilarImages) {
                        // The comparison is strict, so on a tie the earlier member stays the max.
                        if (maxImage != image && maxImage.getSimilarinfo() < image.getSimilarinfo()) {
                            maxImage = image;
                        }
                    }
                    maxImage.setMaxSimilar(true);
                    // Inserting at position 0 means groups built later, which hold later-taken
                    // images, end up ahead of earlier groups in the output.
                    similarImages.addAll(0, tempSimilarImages);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new SimilarImageUpdateEvent());
                    // The counter rises only after an emitted group, so emitted groups get
                    // consecutive indexes.
                    similarIndexHolder.set(similarIndexHolder.get() + 1);
                }
                // The current image starts the next subgroup. It takes the counter's current
                // value, which is shared with the previous image when that one was discarded
                // alone.
                tempSimilarImages.clear();
                targetSimi = tmpSimilarImages.get(i).getSimilarinfo();
                tmpSimilarImages.get(i).setSimilarIndex(similarIndexHolder.get());
                tempSimilarImages.add(tmpSimilarImages.get(i));
            }
        }
        // Flushes the last open subgroup, which may include images added before a stop.
        if (tempSimilarImages.size() > 1) {
            long groupSize = 0;
            ImageInfo maxImage = tempSimilarImages.get(0);
            for (ImageInfo image : tempSimilarImages) {
                groupSize += image.getImageSize();
            }
            for (ImageInfo similarImage : tempSimilarImages) {
                similarImage.setGroupSize(groupSize);
            }
            for (int i = 0; i < tempSimilarImages.size(); i++) {
                if (maxImage != tempSimilarImages.get(i)) {
                    if (maxImage.getSimilarinfo() < tempSimilarImages.get(i).getSimilarinfo()) {
                        maxImage = tempSimilarImages.get(i);
                    }
                }
            }
            maxImage.setMaxSimilar(true);
            similarImages.addAll(0, tempSimilarImages);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SimilarImageUpdateEvent());
            tempSimilarImages.clear();
            similarIndexHolder.set(similarIndexHolder.get() + 1);
        }
    }


    /**
     * Builds similar sets a different way: each image's similar list is cleared and its value
     * recomputed, then a "title" image collects the following images whose difference from its
     * value, divided by the title's value only, is below 0.08. With values 100, 95 and 110, the 95
     * joins the title at 100, while 110 gives 10 / 100 = 0.1 and becomes the next title. Only
     * titles with at least one follower are returned. A title value of 0 makes the ratio infinite
     * or NaN, so the next image always starts a new title.
     */
    public List<ImageInfo> findSimilarImages(Activity activity) {
        List<ImageInfo> images = queryImages(activity);
        List<ImageInfo> similaImages = new ArrayList<>();
        List<ImageInfo> groupImages = flattenTimeGroups(images);
        for (ImageInfo itemImage : groupImages) {
            itemImage.getSimilarList().clear();
            itemImage.setSimilarinfo(CleanHelper.getInstance().computeSimilarInfo(itemImage.getImagePath()));
        }
        // Values are computed for every image before this check; fewer than 2 images gives an
        // empty result.
        if (groupImages.size() < 2) {
            return similaImages;
        }
        double targetSimi = groupImages.get(0).getSimilarinfo();
        ImageInfo similarTitleImage = groupImages.get(0);
        for (int i = 1; i < groupImages.size() && PicScanManager.isScanning; i++) {

            double valueDiff = Math.abs(groupImages.get(i).getSimilarinfo() - targetSimi);
            if (valueDiff / targetSimi < 0.08) {
                similarTitleImage.getSimilarList().add(groupImages.get(i));
            } else {
                if (similarTitleImage.getSimilarList().size() > 0) {
                    similaImages.add(similarTitleImage);
                }
                similarTitleImage = groupImages.get(i);
                targetSimi = groupImages.get(i).getSimilarinfo();
            }
        }
        // The last title is added after the loop, including after a stop.
        if (similarTitleImage.getSimilarList().size() > 0) {
            similaImages.add(similarTitleImage);
        }
        return similaImages;
    }

    /**
     * Appends each run to the output in order, so for two or more images every input image comes
     * back in its original order, with no marker for where one run ends and the next begins. Null
     * input or a single image gives an empty list, not a list holding that image.
     */
    public List<ImageInfo> flattenTimeGroups(List<ImageInfo> images) {
        List<ImageInfo> tmpGroupList = new ArrayList<>();
        if (images == null || images.size() < 2) {
            return tmpGroupList;
        }

        List<ImageInfo> tempSimilarImages = new ArrayList<>();
        long tragetTime = images.get(0).getCreateTime();
        ImageInfo tempImageFile = images.get(0);
        tempSimilarImages.add(tempImageFile);
        for (int i = 1; i < images.size(); i++) {
            if (isCameraPath(images.get(i).getImageType()) && images.get(i).getCreateTime() > 0 && Math.abs(images.get(i).getCreateTime() - tragetTime) < 9000000L) {
                tempSimilarImages.add(images.get(i));
            } else {
                tragetTime = images.get(i).getCreateTime();
                tmpGroupList.addAll(tempSimilarImages);
                tempSimilarImages.clear();
                tempSimilarImages.add(images.get(i));
            }
            // The last index flushes the open run so its images are not lost.
            if (i == images.size() - 1) {
                tmpGroupList.addAll(tempSimilarImages);
                tempSimilarImages.clear();
            }
        }
        return tmpGroupList;
    }

    /**
     * Callers pass the bucket name from getImageType. Screenshot buckets count as matches here,
     * unlike in findCameraImages, and the keyword is "dcim" or "camera" depending on the
     * manufacturer string.
     */
    private boolean isCameraPath(String path) {
        String manufatureName = Build.MANUFACTURER;
        if (manufatureName.toLowerCase().indexOf("meizu") > -1) {
            return path != null && (path.toLowerCase().indexOf("dcim") > -1 || path.toLowerCase().indexOf("screenshot") > -1 || path.indexOf("相机") > -1);
        } else {
            return path != null && (path.toLowerCase().indexOf("camera") > -1 || path.toLowerCase().indexOf("screenshot") > -1 || path.indexOf("相机") > -1);
        }
    }

    /**
     * Returns the same shared cached list as queryImages.
     */
    public List<ImageInfo> listImages(Activity activity) {
        return queryImages(activity);
    }

    /**
     * Returns 442356 for any argument; scaleByRatio uses the same constant inline.
     */
    public long getUnitDivisor(long sizeKB) {
        return 442356;
    }

    /**
     * Multiplies before dividing in long arithmetic, so 884712 gives 300 * 884712 / 442356 = 600.
     * Integer division truncates, so any size below 1475 gives 0.
     */
    public long scaleByRatio(long fileSize) {
        return 300 * fileSize / 442356;
    }


    /**
     * Decodes the whole image at a sample size chosen from the file length, then re-encodes it as
     * JPEG, lowering quality until the data is at most about 5 MiB. With needDelete the result
     * overwrites the source and its MediaStore row is updated; otherwise it goes to
     * imgcompress.jpg at the external storage root. Every exception is printed, and the bean is
     * returned with only the fields set before the failure.
     */
    public CompressBean compressImageFile(String path, Activity activity, boolean needDelete, long imageId) {
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        CompressBean compressBean = new CompressBean();
        try {
            // The decoder factory builds the decoder by reflection, which is where the reflective
            // exceptions caught below come from.
            ImageRegionDecoder imageRegionDecoder = new CompatDecoderFactory<SkiaImageRegionDecoder>(SkiaImageRegionDecoder.class).make();
            Point imageSize = imageRegionDecoder.init(activity, android.net.Uri.fromFile(new File(path)));

            // getFileSize returns a string that is parsed as an int, so a length beyond the int
            // range throws NumberFormatException and falls to the general catch.
            double fileLength = Integer.parseInt(CleanHelper.getInstance().getFileSize(path));
            // The check divides by defaultSize = 2^simpleSize, while the decoder gets simpleSize
            // itself. For a 20 MiB file, 20971520 / 4 = 5242880 exceeds 3145728, so simpleSize
            // becomes 4 and defaultSize 16, and 20971520 / 16 = 1310720 ends the loop with sample
            // 4; a 10 MiB file stays at sample 2.
            double defaultSize = Math.pow(2, 2);
            int simpleSize = 2;
            while (fileLength / defaultSize > 3 * 1024 * 1024) {
                simpleSize = simpleSize * 2;
                defaultSize = Math.pow(2, simpleSize);
            }
            Log.d("tester", "compressBitmap simpleSize = " + simpleSize);

            // The region covers the full image bounds from init, so the whole picture is decoded
            // at the reduced sample.
            bitmap = imageRegionDecoder.decodeRegion(new Rect(0, 0, imageSize.x, imageSize.y), simpleSize);

            int quality = 100;
            File file = null;
            if (bitmap != null) {
                if (needDelete) {
                    compressBean.filePath = path;
                } else {
                    compressBean.filePath = Environment.getExternalStorageDirectory() + "/imgcompress.jpg";
                }
                file = new File(compressBean.filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Starts at quality 100 and drops by 5 while the size in whole KiB is above 5120,
                // so encoding stops once the data is under 5121 * 1024 = 5243904 bytes; a 6000 KiB
                // result at 100 is retried at 95.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                while (baos.toByteArray().length / 1024 > 5 * 1024) {
                    baos.reset();
                    quality -= 5;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();

                // The row gets the new size on disk and the decoded bitmap's dimensions, which are
                // the sampled dimensions rather than the original ones.
                if (needDelete) {
                    updateMediaRecord(activity, imageId, Long.parseLong(CleanHelper.getInstance().getFileSize(path)), Float.valueOf(bitmap.getWidth()).intValue(), Float.valueOf(bitmap.getHeight()).intValue());
                    CleanHelper.getInstance().refreshFile(path);
                }
                // The reported size is read back from the written file.
                compressBean.size = Long.parseLong(CleanHelper.getInstance().getFileSize(file.getAbsolutePath()));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the buffer is closed and the decoded bitmap
            // released either way.
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return compressBean;
    }

    /**
     * Encodes the caller's bitmap from quality 95, with the same 5-KiB-step loop as
     * compressImageFile, into the fixed imgcompress.jpg path, which compressImageFile without
     * needDelete also uses; each call replaces the previous output. The caller's bitmap is
     * recycled in the finally block, so it cannot be used after this call.
     */
    public CompressBean compressBitmap(Bitmap bitmap) {
        int quality = 95;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        CompressBean compressBean = new CompressBean();
        try {
            if (bitmap != null) {
                compressBean.filePath = Environment.getExternalStorageDirectory() + "/imgcompress.jpg";
                File file = new File(compressBean.filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                while (baos.toByteArray().length / 1024 > 5 * 1024) {
                    baos.reset();
                    quality -= 5;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();

                // The size is read back from the written file; it stays at its default when the
                // bitmap was null.
                compressBean.size = Long.parseLong(CleanHelper.getInstance().getFileSize(file.getAbsolutePath()));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return compressBean;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 through a buffered stream, then updates the
     * MediaStore row with the new size and the given dimensions and refreshes the file. The bitmap
     * is recycled even when writing fails.
     */
    private void saveBitmapToFile(Bitmap bitmap, String filePath, int width, int height, Activity activity, long imageId) {
        BufferedOutputStream outputStream = null;
        try {
            File file = new File(filePath);
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // Flushing before the size is read makes sure the buffered bytes are on disk, so
            // getFileSize sees the full file.
            outputStream.flush();
            updateMediaRecord(activity, imageId, Long.parseLong(CleanHelper.getInstance().getFileSize(filePath)), width, height);
            CleanHelper.getInstance().refreshFile(filePath);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Changes only SIZE, WIDTH and HEIGHT of the row whose _ID matches; other columns keep their
     * values.
     */
    private void updateMediaRecord(Activity activity, long imageId, long size, int width, int height) {
        ContentResolver contentResolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.SIZE, size);
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        contentResolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Images.ImageColumns._ID + "= ?", new String[]{String.valueOf(imageId)});
    }

    private void deleteImageRecord(Activity activity, long imageId) {
        ContentResolver contentResolver = activity.getContentResolver();
        // Removes the media row first, then any thumbnail rows whose IMAGE_ID points at it.
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns._ID + "= ? ", new String[]{String.valueOf(imageId)});
        contentResolver.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.IMAGE_ID + "= ?", new String[]{String.valueOf(imageId)});
    }

    /**
     * Deletes the file, then its MediaStore rows, then refreshes the path so the media scanner
     * sees it is gone. The cached image list is not touched, so the deleted image stays there
     * until clearCache.
     */
    public void deleteImage(Activity activity, long imageId, String filePath) {
        CleanHelper.getInstance().deleteFiles(filePath);
        deleteImageRecord(activity, imageId);
        CleanHelper.getInstance().refreshFile(filePath);
    }

    /**
     * Deletes the file and then the video row plus its thumbnail rows; no refresh call follows
     * here.
     */
    public void deleteVideo(Activity activity, long videoId, String videoPath) {
        CleanHelper.getInstance().deleteFiles(videoPath);
        ContentResolver contentResolver = activity.getContentResolver();
        contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.VideoColumns._ID + "= ?", new String[]{String.valueOf(videoId)});
        contentResolver.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{String.valueOf(videoId)});
    }

    /**
     * Reads every row of the image thumbnail table. The id stored is the source image's IMAGE_ID,
     * not the thumbnail row id, and the path is the thumbnail file's.
     */
    public List<ImageInfo> listImageThumbnails(Activity activity) {
        List<ImageInfo> imageThumbs = new ArrayList<>();
        Cursor cursor = null;
        ContentResolver contentResolver = activity.getContentResolver();
        cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, null, null, null, null);
        ImageInfo image;
        while (cursor.moveToNext()) {
            image = new ImageInfo();
            image.setImageID(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID)));
            image.setImagePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA)));
            image.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Thumbnails.WIDTH)));
            image.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Thumbnails.HEIGHT)));
            imageThumbs.add(image);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return imageThumbs;
    }

    /**
     * Same as listImageThumbnails for the video thumbnail table, with VIDEO_ID stored as the id.
     */
    public List<ImageInfo> listVideoThumbnails(Activity activity) {
        List<ImageInfo> videoThumbs = new ArrayList<>();
        Cursor cursor = null;
        ContentResolver contentResolver = activity.getContentResolver();
        cursor = contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null, null, null, null);
        ImageInfo image = null;
        while (cursor.moveToNext()) {
            image = new ImageInfo();
            image.setImageID(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Thumbnails.VIDEO_ID)));
            image.setImagePath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)));
            image.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Thumbnails.WIDTH)));
            image.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Thumbnails.HEIGHT)));
            videoThumbs.add(image);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return videoThumbs;
    }

    public void openVideo(Context mContext, String videoPath) {
        try {
            // Any exception from the opener, for example when nothing can play the file, shows the
            // fixed short toast instead.
            FileOpenUtils.openVideo(mContext, new File(videoPath));
        } catch (Exception e) {
            Toast.makeText(mContext, "没有安装视频播放器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sums the cached image sizes off the main thread. A null listener means no task is started.
     */
    public void calculateTotalSize(SizeListener listener) {
        if (listener == null) {
            return;
        }
        TotalSizeTask sizeTask = new TotalSizeTask(listener);
        // Runs on the shared thread pool, so it can run in parallel with other AsyncTasks rather
        // than waiting on the serial default executor.
        sizeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static, so the task holds no reference to the manager instance.
     */
    static class TotalSizeTask extends AsyncTask<Void, Void, Long> {

        /**
         * Held weakly so a pending task does not keep the listener alive; if it is collected
         * before the task finishes, the result is dropped.
         */
        WeakReference<SizeListener> listenerRef;

        public TotalSizeTask(SizeListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        protected Long doInBackground(Void... params) {
            return computeTotalSize(params);
        }

        @Override
        protected void onPostExecute(Long result) {
            // onPostExecute runs on the main thread, so the listener is called there.
            notifyResult(result);
        }

        protected Long computeTotalSize(Void[] params) {
            long total = 0;
            // May fill the cache if it is empty, and blocks on queryImages' lock while another
            // thread is filling it.
            List<ImageInfo> images = MediaCleanManager.getInstance().queryImages(SuApplication.getInstance());
            for (ImageInfo image : images) {
                total += image.getImageSize();
            }
            return total;
        }

        protected void notifyResult(Long result) {
            if (listenerRef.get() != null) {
                listenerRef.get().onSizeChanged(result);
            }
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private static final MediaCleanManager INSTANCE = new MediaCleanManager();
    }
}
