/*
 * Shows the scanning animation while PicScanManager.startScan runs and decides when to move on. A
 * scan bar bounces endlessly, and the progress label climbs to 30 over 1700 ms, then to 70 over
 * 6000 ms. When the similar bucket reports finished or grows past 15 items, finishScan animates to
 * 100 and asks for write storage permission. On grant, it opens ScanPicActivity and closes this
 * screen. EventBus registration spans onCreate to onDestroy.
 */
package com.su.app.cleaner.module.cleanpic;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ralrilor.app.cleaner.model.eventbus.PicItemScanFinishedEvent;
import com.ralrilor.app.cleaner.model.eventbus.SimilarImageUpdateEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.permission.PermissionCallback;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;
import com.su.app.cleaner.common.utils.ScaleUtils;
import com.su.app.cleaner.common.widget.RaiseNumberAnimTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanningPicActivity extends BlackStatusBarHintAcitivity implements PermissionCallback {
    private ImageView scanBar;
    private ImageView scanBackground;
    RaiseNumberAnimTextView progressText;
    ObjectAnimator scanAnimator;
    private PicScanManager scanManager;
    /**
     * Makes finishScan run at most once; both event handlers test it first.
     */
    volatile boolean scanCompleted = false;

    /**
     * Set in onCreate to elapsedRealtime plus 4000 ms; finishScan measures against it to pick the
     * final animation length.
     */
    long startTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        View view = View.inflate(this, R.layout.activity_scan_pic_layout, null);
        setContentViewWithBar(view, true);
        setLeftIcon(R.drawable.title_back_black_selector);
        setTitleText(getString(R.string.pic_manage));
        setTitleTextColor(getResources().getColor(R.color.text_color_black));
        initViews();
        ScaleUtils.getScale(getApplication());
        ScaleUtils.scaleView(view);
        // Wall-clock mark set 4000 ms past the start of the scan.
        startTime = SystemClock.elapsedRealtime() + 4 * 1000;
    }

    private void initViews() {
        scanBar = (ImageView) findViewById(R.id.ic_scan_bar);
        scanBackground = (ImageView) findViewById(R.id.ic_scan_bg);
        progressText = (RaiseNumberAnimTextView) findViewById(R.id.tv_scan_progress);

        // Posting waits until the views are laid out; before layout both heights would be 0.
        scanBackground.post(new Runnable() {
            @Override
            public void run() {
                // The bar moves from 0 to barHeight minus backgroundHeight and back, one cycle
                // every 4000 ms. When the background is taller, that offset is negative and the
                // bar travels up.
                scanAnimator = ObjectAnimator.ofFloat(
                    scanBar, "translationY", 0, scanBar.getHeight() - scanBackground.getHeight(), 0);
                scanAnimator.setDuration(4000);
                scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
                scanAnimator.start();
            }
        });

        // Because startScan is called from initViews, every creation of this screen restarts the
        // scan.
        PicScanManager.startScan();
        progressText.setNumberWithAnim(30, 1700);
        progressText.setAnimEndListener(new RaiseNumberAnimTextView.AnimEndListener() {
            @Override
            public void onValueChanged(float value) {
            }

            @Override
            public void onAnimEnd() {
                // The second stage installs a listener that does nothing, so progress stops at 70
                // until finishScan takes over.
                progressText.setNumberWithAnim(70, 6000);
                progressText.setAnimEndListener(new RaiseNumberAnimTextView.AnimEndListener() {
                    @Override
                    public void onValueChanged(float value) {

                    }

                    @Override
                    public void onAnimEnd() {
                    }
                });
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanAnimator != null) {
            scanAnimator.end();
            scanAnimator.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * This ends the scan early once the similar list holds more than 15 items (16 or more), even
     * if that bucket has not finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSimilarScan(SimilarImageUpdateEvent event) {
        if (PicScanManager.similarType.imageInfos.size() > 15 && !scanCompleted) {
            finishScan();
        }
    }

    /**
     * Any bucket's finish event triggers the check, but only the similar bucket's flag decides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemScanFinished(PicItemScanFinishedEvent event) {
        if (PicScanManager.similarType.scanFinished && !scanCompleted) {
            finishScan();
        }
    }

    /**
     * duration = min(2000, elapsed since creation minus 4000), or 2300 when that difference is not
     * positive. At 6000 ms it is 2000, at 5000 ms it is 1000, and at 3000 ms the difference is
     * -1000, giving 2300.
     */
    private void finishScan() {
        long spendTime = SystemClock.elapsedRealtime() - startTime;
        scanCompleted = true;
        long duration = spendTime > 0 ? Math.min(2000L, spendTime) : 2300L;
        progressText.setNumberWithAnim(100, duration);
        progressText.setAnimEndListener(new RaiseNumberAnimTextView.AnimEndListener() {
            @Override
            public void onValueChanged(float value) {

            }

            @Override
            public void onAnimEnd() {
                if (scanAnimator != null && scanAnimator.isRunning())
                    scanAnimator.pause();
                // The animation can end after the screen is closing; returning here avoids a
                // permission request and navigation from a dead activity.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                Log.d("jdoe", "onAnimFinish 打开actvivity >>>>");
                // Request code 5 is the one onGranted checks before navigating.
                requestPermissionWithCode(Manifest.permission.WRITE_EXTERNAL_STORAGE, ScanningPicActivity.this, 5);

            }
        });
    }

    @Override
    public void onGranted(String permission, int requestCode) {
        if (requestCode == 5) {
            Intent intent = new Intent(ScanningPicActivity.this, ScanPicActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * A denial does nothing, leaving the user on this screen.
     */
    @Override
    public void onDenied(String permission, int requestCode) {

    }
}
