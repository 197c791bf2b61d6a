/*
 * Runs the delete or compress job for the pictures, videos or files that the user selected, and
 * shows its progress. onCreate picks the shared selection list from the launch extras. initViews
 * maps the category to a work mode and sets the texts. onResume starts one worker thread, which
 * handles each item in turn and posts one Message per item to progressHandler on the main thread.
 * On the last message the handler clears the selection, posts refresh events and opens the success
 * screen with the total bytes freed. onDestroy sets the cancelled flag that stops the worker loop.
 */
package com.su.app.cleaner.module.cleanpic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.ralrilor.app.cleaner.model.CompressBean;
import com.ralrilor.app.cleaner.model.eventbus.DeletePicEvent;
import com.ralrilor.app.cleaner.model.eventbus.RefreshPhotoListEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.utils.MediaCleanManager;
import com.su.app.cleaner.common.widget.RoundProgressBar;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;
import com.su.app.cleaner.module.deepclean.DeepCleanHelper;
import com.su.app.cleaner.module.deepclean.DeepCleanTask;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CleaningActivity extends BaseActivity {

    private TextView cancelText;
    private TextView noticeText;
    private TextView progressText;
    private TextView topDesText;
    private RoundProgressBar progressBar;


    /**
     * Item count taken when the worker starts; it is the progress bar maximum and the denominator
     * in the "n/total" text.
     */
    private int total = 0;
    /**
     * Set in onDestroy and read by the worker thread before each item; once set, the loop breaks
     * and no further progress messages are sent.
     */
    private boolean cancelled = false;
    /**
     * Set only when the last progress message arrives; onDestroy uses it to decide whether to post
     * the fallback refresh event.
     */
    private boolean finished = false;
    private boolean started = false;
    /**
     * Starts as an empty list so that onResume sees size 0 if onCreate never assigns it; onCreate
     * normally replaces it with the selection list to process.
     */
    private List<ImageInfo> images = new CopyOnWriteArrayList<>();
    // 1: delete image, 2: delete video, 3: compress image, 11: delete deep-clean files
    private int mode = 0;
    /**
     * Category from the "index" extra (0 to 4), or 11 for the deep-clean entry point; initViews
     * turns it into mode.
     */
    private int indexType;
    private boolean fromOther = false;
    /**
     * Only set on the deep-clean path; its typeIndex picks the photo or the other-files list, and
     * its deepcleanType picks the analytics group.
     */
    private DeepcleanIndexBean deepcleanIndexBean;

    //已经处理的文件大小
    private long cleanedSize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_cleaning);
        setLeftIcon(R.drawable.title_back_black_selector);
        indexType = getIntent().getIntExtra("index", 0);
        fromOther = getIntent().getBooleanExtra("isOther", false);
        setTitleTextColor(getResources().getColor(R.color.text_color_black));
        // Picture categories read their selection from PicScanManager by index, except index 1,
        // which reads PhotoOptimizationFragment.selectedInfos.
        if (!fromOther) {
            if (indexType == 1) {
                if (PhotoOptimizationFragment.selectedInfos == null) {
                    finish();
                    return;
                }
                // Index 1 works on a new ArrayList built from selectedInfos, so clearing images at
                // the end does not empty selectedInfos; the handler clears that list explicitly.
                images = new ArrayList<>(PhotoOptimizationFragment.selectedInfos);
            } else {
                images = PicScanManager.selectedImages.get(indexType);
            }
        } else {
            deepcleanIndexBean = (DeepcleanIndexBean) getIntent().getSerializableExtra("DeepcleanIndexBean");
            // Forced to 11 whatever "index" held, so initViews picks deep-clean mode.
            indexType = 11;
            // A null bean falls through to checkedOthers, just as any typeIndex other than 0 does.
            if (deepcleanIndexBean != null && deepcleanIndexBean.typeIndex == 0) {
                images = DeepCleanTask.checkedPhotos;
            } else {
                images = DeepCleanTask.checkedOthers;
            }
        }
        // A null list (for example no entry for this index) closes the screen before any view is
        // bound.
        if (images == null) {
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        cancelText = (TextView) findViewById(R.id.txt_cancel);
        cancelText.setOnClickListener(this);
        noticeText = (TextView) findViewById(R.id.txt_notice);
        progressText = (TextView) findViewById(R.id.txt_progress);
        topDesText = (TextView) findViewById(R.id.top_des);
        progressBar = (RoundProgressBar) findViewById(R.id.progressBar_round);
        // Mapping: 0, 2 and 4 delete images (mode 1); 1 compresses (mode 3); 3 deletes videos
        // (mode 2); 11 deletes deep-clean files (mode 11). Any other index leaves mode 0, so the
        // worker only reports progress.
        switch (indexType) {
            case 0:
                mode = 1;
                setTitleText(getString(R.string.being_deleted));
                noticeText.setText(getString(R.string.del_notice));
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_PIC_CLEAN_SIMILAR);
                break;
            case 1:
                mode = 3;
                setTitleText(getString(R.string.being_optimized));
                noticeText.setText(getString(R.string.opt_notice));
                topDesText.setText(getString(R.string.compressing));
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_PIC_CLEAN_LARGE);
                break;
            case 2:
                mode = 1;
                setTitleText(getString(R.string.being_deleted));
                noticeText.setText(getString(R.string.del_notice));
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_PIC_CLEAN_SCREENSHOT);
                break;
            case 3:
                mode = 2;
                setTitleText(getString(R.string.being_deleted));
                noticeText.setText(getString(R.string.del_notice));
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_PIC_CLEAN_VIDEO);
                break;
            case 4:
                mode = 1;
                setTitleText(getString(R.string.being_deleted));
                noticeText.setText(getString(R.string.del_notice));
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_PIC_CLEAN_BLUR);
                break;
            case 11:
                mode = 11;
                setTitleText(getString(R.string.being_deleted));
                noticeText.setText(getString(R.string.del_notice));
                reportSpecialCleanStats();
            default:
                break;

        }
    }

    /**
     * Sends one analytics position for a deep-clean run. deepcleanType "0", "1" or "2" picks one
     * of three groups, and the first item's file type picks the entry in that group. Other values
     * send nothing.
     */
    private void reportSpecialCleanStats() {
        if (images == null || images.isEmpty() || deepcleanIndexBean == null) return;
        // Only the first item is checked, so a mixed selection is reported under the first item's
        // type.
        ImageInfo info = images.get(0);
        switch (deepcleanIndexBean.deepcleanType) {
            case "0":
                switch (info.getFileType()) {
                    case "Image":
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_WHATSAPP_IMAGE);
                        break;
                    case "Video":
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_WHATSAPP_VIDEO);
                        break;
                    case "Audio":
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_WHATSAPP_AUDIO);
                        break;
                    case "Files":
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_WHATSAPP_DOC);
                        break;
                    default:
                        break;
                }
                break;
            case "1":
                switch (info.getFileType()) {
                    case "Image":
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_LINE_IMAGE);
                        break;
                    case "Video":
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_LINE_VIDEO);
                        break;
                    case "Audio":
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_LINE_AUDIO);
                        break;
                    case "Files":
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_LINE_DOC);
                        break;
                    default:
                        break;
                }
                break;
            case "2":
                switch (info.getFileType()) {
                    case "Image":
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_WECHAT_IMAGE);
                        break;
                    case "Video":
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_WECHAT_VIDEO);
                        break;
                    case "Audio":
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_WECHAT_AUDIO);
                        break;
                    case "Files":
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_WECHAT_DOC);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The worker runs once per screen; a later resume (e.g. back from Home) must not start a
        // second one over the same list.
        if (started || images == null || images.size() <= 0) {
            return;
        }
        // Set before the thread starts, so a second onResume cannot reach the code below.
        started = true;
        // Counted here and not in onCreate, so the total matches the list the worker is about to
        // walk.
        total = images.size();
        progressBar.setMax(total);
        // Copied into a final local for the thread; processImages takes it as a parameter, which
        // hides the field of the same name.
        final int currentMode = mode;
        new Thread() {
            @Override
            public void run() {
                processImages(currentMode);
            }
        }.start();
    }

    /**
     * Runs on the background thread. It walks the list by index, does the mode's work for each
     * item, adds the bytes saved to cleanedSize and sends a progress message.
     */
    private void processImages(int mode) {
        for (int i = 0; i < images.size(); i++) {
            ImageInfo imageInfo = images.get(i);
            // Checked after the item is read and before any work, so at most the item in progress
            // finishes after a cancel.
            if (cancelled) {
                break;
            }
            // Null entries are skipped with no progress message, so their index never reaches the
            // handler.
            if (imageInfo == null) {
                continue;
            }
            switch (mode) {
                case 3:
                    // Compresses in place by image ID. The returned bean is used only when the
                    // media store lookup below gives nothing.
                    CompressBean compressBean = MediaCleanManager.getInstance().compressImageFile(imageInfo.getImagePath(), this, true, imageInfo.getImageID());
                    long oldSize = imageInfo.getImageSize();

                    //直接查询新文件
                    ImageInfo optimizedInfo = MediaCleanManager.getInstance().getImageById(this, imageInfo.getImageID());
                    // Newly queried media store values win. For example, an old size of 2,000,000
                    // bytes and a queried size of 500,000 gives cleanedSize += 1,500,000, and the
                    // item takes the new width, height and size.
                    if (optimizedInfo != null) {
                        imageInfo.setWidth(optimizedInfo.getWidth());
                        imageInfo.setHeight(optimizedInfo.getHeight());
                        imageInfo.setImageSize(optimizedInfo.getImageSize());
                        imageInfo.setOptimized(true);
                        cleanedSize += oldSize - optimizedInfo.getImageSize();
                    } else if (compressBean != null) {
                        imageInfo.setImageSize(compressBean.size);
                        imageInfo.setOptimized(true);
                        cleanedSize += oldSize - compressBean.size;
                    }
                    break;
                case 1:
                    MediaCleanManager.getInstance().deleteImage(this, imageInfo.getImageID(), imageInfo.getImagePath());
                    // For deletions the whole recorded size counts as freed, whatever deleteImage
                    // does.
                    cleanedSize += imageInfo.getImageSize();
                    break;
                case 2:
                    MediaCleanManager.getInstance().deleteVideo(this, imageInfo.getImageID(), imageInfo.getImagePath());
                    cleanedSize += imageInfo.getImageSize();
                    break;
                case 11:
                    CleanHelper.getInstance().deleteFiles(imageInfo.getImagePath());
                    cleanedSize += imageInfo.getImageSize();
                    // After the files are deleted, the item is also removed from the deep-clean
                    // bean's junk data.
                    DeepCleanHelper.removeJunkFile(deepcleanIndexBean,imageInfo);
                default:
                    break;
            }
            Message message = new Message();
            // what holds the 1-based position, so the handler can compare it with total directly.
            // For example, the third item sends 3, which shows "3/10" when total is 10.
            message.what = i + 1;
            message.obj = imageInfo;
            progressHandler.sendMessage(message);
        }
        // Called when the loop ends, either after the last item or after a cancel.
        SuApplication.getInstance().onCleanFinished();
    }

    int progress = 0;
    /**
     * Created with the field initialisers while the activity is built on the main thread, so
     * handleMessage runs there and may touch views.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progress = msg.what;
            ImageInfo imageInfo = (ImageInfo) msg.obj;
            progressBar.setProgress(progress);
            progressText.setText(progress + "/" + total);
            // Every handled item is announced separately so that other screens can drop it from
            // their lists.
            EventBus.getDefault().post(new DeletePicEvent(imageInfo));
            // Completion is only detected when a message carries the last index. A cancelled run
            // or a skipped last entry never gets here.
            if (progress == total) {
                // Emptying the lists here lets the source screens see an empty selection once they
                // refresh.
                images.clear();
                if (PhotoOptimizationFragment.selectedInfos != null) {
                    PhotoOptimizationFragment.selectedInfos.clear();
                }
                cancelText.setText(getString(R.string.done));
                finished = true;
                // Carries the last handled item; onDestroy sends the same event with a null item
                // when the run did not finish.
                EventBus.getDefault().post(new RefreshPhotoListEvent(3, indexType, imageInfo));
                setTitleText(getString(R.string.done));
                // This already runs on the main thread, so runOnUiThread runs the block at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(CleaningActivity.this, CleanSucessActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("mode", CleanSucessActivity.MODE_NORMAL);
                        // Only compression runs add the "type" extra; deletion runs send just the
                        // mode and the size.
                        if (mode == 3) {
                            intent.putExtra("type", mode);
                        }
                        // cleanedSize was written by the worker before it sent this message, so
                        // the full total is read here.
                        intent.putExtra("selectedSize", CleanHelper.getInstance().formatSize(cleanedSize));
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }

    };


    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                // Closing the screen triggers onDestroy, which sets cancelled and so stops the
                // worker after its current item.
                finish();
                break;
            default:
                super.onNoDoubleClick(v);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        cancelled = true;
        // For an unfinished run, a refresh with a null item still goes out so that listeners
        // reload after a partial clean.
        if (!finished) {
            EventBus.getDefault().post(new RefreshPhotoListEvent(3, indexType, null));
        }
        super.onDestroy();
    }
}
