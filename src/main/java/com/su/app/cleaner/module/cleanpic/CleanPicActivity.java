/*
 * Photo-scan screen. It registers on the event bus and plays a looping animation that scrolls a
 * thumbnail strip and a film view. Its list of picture types is refreshed as scan events arrive.
 * Each finished-item event adds 20 to the progress; at 100 the animation stops and a toast
 * appears. Tapping a type asks for storage-write permission and then opens PhotoCleaningActivity
 * for that type.
 */
package com.su.app.cleaner.module.cleanpic;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilor.app.cleaner.model.PicType;
import com.ralrilor.app.cleaner.model.eventbus.FileSizeEvent;
import com.ralrilor.app.cleaner.model.eventbus.PicItemScanFinishedEvent;
import com.ralrilor.app.cleaner.model.eventbus.ScanBlurEvent;
import com.ralrilor.app.cleaner.model.eventbus.SimilarImageUpdateEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.permission.PermissionCallback;
import com.su.app.cleaner.common.listener.ViewDataListener;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.common.utils.MediaCleanManager;
import com.su.app.cleaner.common.widget.DividerItemDecoration;
import com.su.app.cleaner.common.widget.ScrollingFilmView;
import com.su.app.cleaner.common.widget.layoutmanager.WrapperLinearLayoutManager;
import com.su.app.cleaner.module.cleanpic.adapter.LoopPicAdapter;
import com.su.app.cleaner.module.cleanpic.adapter.PicScanAdapter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanPicActivity extends BaseActivity implements ViewDataListener {

    private TextView cleanButton;
    private TextView sizeText;
    private RecyclerView autoScrollList;
    private RecyclerView scanRecyclerView;
    private ScrollingFilmView filmView;
    private PicScanAdapter scanAdapter;
    private PicScanManager cleanManager;

    /**
     * Holds the animator's latest value, written on every frame.
     */
    private float scrollOffset = 0;

    //扫描进度
    private volatile float scanProgress = 0;

    //扫描的item
    public CopyOnWriteArrayList<PicType> picTypes = new CopyOnWriteArrayList<>();

    private boolean scanStarted = false;

    /**
     * Backing list handed to LoopPicAdapter for the auto-scrolling thumbnail strip.
     */
    private ArrayList<ImageInfo> selectedImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the event bus so the @Subscribe handlers below receive scan events.
        EventBus.getDefault().register(this);
        setContentLayoutDefault(R.layout.activity_clean_pic);
        setRootBackground(R.drawable.blue_gradient);
        setLeftIcon(R.drawable.title_back_selector);
        setTitleText(getString(R.string.pic_clean));
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void initViews(){
        cleanButton = (TextView) findViewById(R.id.txt_clean);
        cleanButton.setOnClickListener(this);

        filmView = (ScrollingFilmView) findViewById(R.id.scroll_film_view);

        autoScrollList = (RecyclerView) findViewById(R.id.auto_scorll_list);
        MediaCleanManager.getInstance().queryImages(this);
        autoScrollList.setAdapter(new LoopPicAdapter(this,selectedImages));
        autoScrollList.setLayoutManager(new WrapperLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // Adds a 1-pixel-wide divider with 10dp of spacing, converted to pixels, between
        // thumbnails.
        autoScrollList.addItemDecoration(new DividerItemDecoration(this,1,(int) DensityUtils.dp2px(10.0F), Color.parseColor("#b3ded3")));
        sizeText = (TextView) findViewById(R.id.tv_show_size);

        scanRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_scan);
        scanRecyclerView.setLayoutManager(new WrapperLinearLayoutManager(this));
        initRecycler();

        scanAdapter = new PicScanAdapter(this,picTypes);
        // Item clicks in the scan list come back through onViewAction.
        scanAdapter.setListener(this);
        scanRecyclerView.setAdapter(scanAdapter);

        startFlyAnimation();
    }

    private void initRecycler(){

    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()){
            case R.id.txt_clean:
                // The clean button stops the scan and closes the screen.
                cleanManager.stopScan();
                finish();
                break;
            default:
                super.onNoDoubleClick(view);
        }
    }

    @Override
    public void onViewAction(View view, final Object data) {
        // Only PicType items are handled; any other data is ignored.
        if(data != null && data instanceof PicType) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void onGranted(String permission, int requestCode) {
                    PicType picType = (PicType) data;
                    Intent in = new Intent(CleanPicActivity.this,PhotoCleaningActivity.class);
                    // The whole type list goes over as a Serializable extra, and picIndex tells
                    // the next screen which type was tapped.
                    in.putExtra("typeList",picTypes);
                    in.putExtra("picIndex",picType.picIndex);
                    startActivity(in);
                }

                @Override
                public void onDenied(String permission, int requestCode) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemScanFinished(PicItemScanFinishedEvent event) {
        // Once progress reaches 100, further events are ignored, so it never passes 100: five
        // events go 0, 20, 40, 60, 80, 100, and the sixth returns here.
        if(scanProgress == 100){
            return;
        }

        scanProgress += 20;

        if (scanProgress == 100) {
            // At completion the fly animation is paused and its background hidden; onResume checks
            // the same 100 so it does not restart.
            if(flyAnimator != null && flyAnimator.isRunning()) {
                flyAnimator.pause();
            }
            findViewById(R.id.fly_clean_bg).setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), R.string.scan_finish, Toast.LENGTH_SHORT).show();
        }


        scanAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlurScan(ScanBlurEvent event) {
        // Updates are dropped while in the background; onResume does a catch-up refresh instead.
        if(isForeground)
            scanAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSimilarScan(SimilarImageUpdateEvent event) {
        if(isForeground)
            scanAdapter.notifyDataSetChanged();
    }
    ValueAnimator flyAnimator = null;

    private synchronized void startFlyAnimation() {
        // The animated value is only stored; the real motion is a fixed 1.5dp per frame, so the
        // speed depends on frame rate rather than on 80000 or the 10-second duration.
        flyAnimator = ValueAnimator.ofFloat(0,80000);
        flyAnimator.setDuration(10000);
        flyAnimator.setRepeatCount(ValueAnimator.INFINITE);
        flyAnimator.setInterpolator(new LinearInterpolator());
        flyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (float) animation.getAnimatedValue();

                // The strip scrolls forward and the film view shifts the opposite way by the same
                // distance each frame.
                autoScrollList.scrollBy((int)DensityUtils.dp2px(1.5f), 0);
                filmView.setDx((int)DensityUtils.dp2px(-1.5f));
            }
        });
        flyAnimator.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSizeChanged(FileSizeEvent event){
        sizeText.setText(event.fileSize);
    }

    boolean ready = false;
    boolean isForeground = false;
    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        // Pausing rather than ending keeps the animation's position for onResume to continue from.
        if(flyAnimator != null && flyAnimator.isRunning()) {
            flyAnimator.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // Resumes only a paused animation, and only while the scan is unfinished.
        if(flyAnimator != null && flyAnimator.isPaused() && scanProgress != 100) {
            flyAnimator.resume();
        }
        // Refreshes the list to make up for blur and similar-image updates skipped while in the
        // background.
        if(scanProgress != 100 && scanAdapter != null)
            scanAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * stop the tasks
         */
        cleanManager.stopScan();
        // Ends and then cancels the infinite animator, so its frame callbacks stop touching views
        // after destruction.
        if (flyAnimator != null && flyAnimator.isRunning()) {
            flyAnimator.end();
            flyAnimator.cancel();
        }
    }
}
