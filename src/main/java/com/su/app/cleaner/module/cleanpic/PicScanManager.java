/*
 * Keeps process-wide static state for a picture scan: five PicType buckets, their list picTypes,
 * and a map of checked items per bucket. startScan rebuilds picTypes and clears the
 * MediaCleanManager cache. It queries all images, then starts five concurrent jobs that each fill
 * one bucket's imageInfos, set its scanFinished flag and post a PicItemScanFinishedEvent carrying
 * its picIndex. The selection methods rebuild selectedImages from each item's isChecked flag.
 * Screens address buckets by list position, which matches picIndex.
 */
package com.su.app.cleaner.module.cleanpic;

import android.os.AsyncTask;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.PicType;
import com.ralrilor.app.cleaner.model.eventbus.FileSizeEvent;
import com.ralrilor.app.cleaner.model.eventbus.PicItemScanFinishedEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.MediaCleanManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PicScanManager {


    /**
     * Set by startScan and cleared by stopScan; nothing here reads it.
     */
    public static boolean isScanning;
    /**
     * After initTypes, position i holds the bucket whose picIndex is i (0 similar through 4 blur),
     * so callers can pass either value as an index. The copy-on-write list lets the UI iterate it
     * while it is being cleared and refilled.
     */
    public static List<PicType> picTypes = new CopyOnWriteArrayList<>();
    //图片分类type
    public static PicType similarType = new PicType();
    /**
     * The bucket objects are created once and reused by every scan; only their imageInfos and
     * scanFinished change.
     */
    private static PicType blurType = new PicType();
    private static PicType largeType = new PicType();
    private static PicType screenshotType = new PicType();
    private static PicType recordType = new PicType();


    /**
     * Maps a picIndex to that bucket's checked items. It is a plain HashMap; saveSelection
     * replaces a value list, while refreshSelection and the fragments clear and refill the list in
     * place.
     */
    public static HashMap<Integer, CopyOnWriteArrayList<ImageInfo>> selectedImages = new HashMap<>();


    static {
        DebugLog.logDebug("hahha 静态初始化了 啦啦阿拉");
        // Names come from string resources through SuApplication.getInstance(), so the application
        // instance must exist before this class is first loaded. The picIndex values set here fix
        // the bucket order relied on everywhere.
        similarType.name = SuApplication.getInstance().getString(R.string.similar_pic);
        similarType.picIndex = 0;

        largeType.name = SuApplication.getInstance().getString(R.string.large_pic);
        largeType.picIndex = 1;

        screenshotType.name = SuApplication.getInstance().getString(R.string.screenshot_pic);
        screenshotType.picIndex = 2;

        recordType.name = SuApplication.getInstance().getString(R.string.screen_record);
        recordType.picIndex = 3;

        blurType.name = SuApplication.getInstance().getString(R.string.blur_pic);
        blurType.picIndex = 4;
    }



    /**
     * Clearing before initTypes keeps repeated scans from appending duplicate buckets. The whole
     * scan then runs off the calling thread.
     */
    public static void startScan() {
        if (picTypes != null) {
            picTypes.clear();
        }
        initTypes();

        isScanning = true;
        // The cache is cleared before queryImages, so the query result is not served from a
        // previous scan.
        MediaCleanManager.getInstance().clearCache();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // All images are queried once before any category job starts. The five jobs then
                // run independently and finish in no fixed order, so listeners must check each
                // bucket's own scanFinished flag.
                final List<ImageInfo> images = MediaCleanManager.getInstance().queryImages(SuApplication.getInstance());
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The existing list is cleared in place rather than replaced, so anyone
                        // holding the same list object sees the new contents.
                        if (recordType.imageInfos != null) {
                            recordType.imageInfos.clear();
                        } else {
                            recordType.imageInfos = new CopyOnWriteArrayList<>();
                        }
                        MediaCleanManager.getInstance().findCameraVideos(recordType.imageInfos);
                        // The posted total is recording sizes plus all queried image sizes. For
                        // example, 10 MB of recordings and 200 MB of images gives 210 MB,
                        // formatted by CleanHelper. The record bucket's finished event goes out
                        // before the image sizes are added.
                        long allRubbish = 0;
                        for (ImageInfo info : recordType.imageInfos) {
                            allRubbish += info.getImageSize();
                        }
                        recordType.scanFinished = true;
                        EventBus.getDefault().post(new PicItemScanFinishedEvent(recordType.picIndex));
                        for (ImageInfo info : images) {
                            allRubbish += info.getImageSize();
                        }
                        String size = CleanHelper.getInstance().formatSize(allRubbish);
                        EventBus.getDefault().post(new FileSizeEvent(size));
                    }
                });

                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (similarType.imageInfos != null) {
                            similarType.imageInfos.clear();
                        } else {
                            similarType.imageInfos = new CopyOnWriteArrayList<>();
                        }
                        MediaCleanManager.getInstance().groupImagesByTime(similarType.imageInfos);
                        similarType.scanFinished = true;
                        EventBus.getDefault().post(new PicItemScanFinishedEvent(similarType.picIndex));
                    }
                });
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (largeType.imageInfos != null) {
                            largeType.imageInfos.clear();
                        } else {
                            largeType.imageInfos = new CopyOnWriteArrayList<>();
                        }
                        MediaCleanManager.getInstance().findLargeImages(largeType.imageInfos);
                        largeType.scanFinished = true;
                        EventBus.getDefault().post(new PicItemScanFinishedEvent(largeType.picIndex));
                    }
                });

                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (blurType.imageInfos != null) {
                            blurType.imageInfos.clear();
                        } else {
                            blurType.imageInfos = new CopyOnWriteArrayList<>();
                        }
                        MediaCleanManager.getInstance().findCameraImages(blurType.imageInfos);
                        blurType.scanFinished = true;
                        EventBus.getDefault().post(new PicItemScanFinishedEvent(blurType.picIndex));
                    }
                });
                // The screenshot job runs on its own Thread, not the shared pool.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (screenshotType.imageInfos != null) {
                            screenshotType.imageInfos.clear();
                        } else {
                            screenshotType.imageInfos = new CopyOnWriteArrayList<>();
                        }
                        // The field takes the list returned by findScreenshots, which may be a
                        // different object from the one just cleared.
                        screenshotType.imageInfos = MediaCleanManager.getInstance().findScreenshots(screenshotType.imageInfos);

                        screenshotType.scanFinished = true;
                        EventBus.getDefault().post(new PicItemScanFinishedEvent(screenshotType.picIndex));
                    }
                }).start();
            }
        });
    }

    /**
     * Rebuilds each non-empty bucket's selected list in place from its checked items. Along the
     * way it drops items whose file no longer exists and, for the large bucket, items flagged
     * optimized. Removing during the for-each works because the copy-on-write iterator walks a
     * snapshot.
     */
    public static void refreshSelection() {
        CopyOnWriteArrayList<ImageInfo> list;
        for (PicType item : picTypes) {
            if (item == null || item.imageInfos == null || item.imageInfos.size() <= 0) continue;

            list = selectedImages.get(item.picIndex);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                selectedImages.put(item.picIndex, list);
            }
            list.clear();
            for (ImageInfo imageInfo : item.imageInfos) {
                if (!new File(imageInfo.getImagePath()).exists()) {
                    item.imageInfos.remove(imageInfo);
                    continue;
                }

                // Index 1 is the large-picture bucket; the optimized flag is reset as the item is
                // dropped.
                if (item.picIndex == 1 && imageInfo.isOptimized()) {//大图 忽略已经优化的图片
                    imageInfo.setOptimized(false);
                    item.imageInfos.remove(imageInfo);
                    continue;
                }

                // The contains check keeps an item from being listed twice, using ImageInfo
                // equality.
                if (imageInfo.isChecked() && !list.contains(imageInfo)) {
                    list.add(imageInfo);
                }
            }
        }
    }

    /**
     * Replaces the bucket's entry with a fresh list of its checked items. An empty bucket returns
     * early and leaves its previous entry untouched.
     */
    public static void saveSelection(int index) {
        // initTypes runs when the list is empty so get(index) has buckets to read; an index
        // outside 0..4 throws.
        if (picTypes == null || picTypes.isEmpty()) initTypes();
        PicType thisPicType = picTypes.get(index);
        CopyOnWriteArrayList<ImageInfo> list;
        if (thisPicType == null || thisPicType.imageInfos == null || thisPicType.imageInfos.size() <= 0)
            return;
        list = new CopyOnWriteArrayList<>();
        for (ImageInfo imageInfo : thisPicType.imageInfos) {
            if (imageInfo.isChecked()) {
                list.add(imageInfo);
            }
        }
        selectedImages.put(thisPicType.picIndex, list);
    }

    /**
     * Checks every item of the bucket at index, then refreshSelection rebuilds the selection of
     * all buckets. Nothing happens while picTypes is empty.
     */
    public static void selectAll(int index) {
        List<ImageInfo> list;
        if (picTypes != null && picTypes.size() > 0) {
            list = picTypes.get(index).imageInfos;

            for (ImageInfo imageInfo : list) {
                imageInfo.setChecked(true);
            }

            refreshSelection();
        }
    }

    /**
     * Mirror of selectAll: unchecks every item in the bucket, so refreshSelection leaves its
     * selected list empty.
     */
    public static void deselectAll(int index) {
        List<ImageInfo> list;
        if (picTypes != null && picTypes.size() > 0) {
            list = picTypes.get(index).imageInfos;
            for (ImageInfo imageInfo : list) {
                imageInfo.setChecked(false);
            }
            refreshSelection();
        }
    }

    /**
     * Appends without checking for existing entries; callers clear first or call it only on an
     * empty list.
     */
    private static void initTypes() {
        //重新添加到pictype 里面
        picTypes.add(similarType);
        picTypes.add(largeType);
        picTypes.add(screenshotType);
        picTypes.add(recordType);
        picTypes.add(blurType);
    }

    /**
     * Only flips the flag; jobs already running continue to completion.
     */
    public static void stopScan() {
        isScanning = false;
    }


}
