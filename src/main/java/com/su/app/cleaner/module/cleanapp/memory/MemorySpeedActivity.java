/*
 * Runs the memory release screen, either for one MemoryBean passed in the intent or for the
 * checked candidates held by MemoryCleaner. onCreate picks the figure the animation shows and
 * starts it. When the animation reports onCleanStart, the beans are marked or recorded off the
 * main thread, and each one is handed back to the animation on the UI thread. MemoryHandler lets
 * the animation finish only once a 3-second timer has passed. onMemoryRelease then opens the
 * result page (batch mode only) and closes the screen.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.utils.DeviceUtils;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;

import java.lang.ref.WeakReference;

public class MemorySpeedActivity extends BaseActivity implements CleanAnimPresent
        .CleanAnimListener {
    private CleanAnimPresent animPresent;
    int cleanNum;
    /**
     * Figure shown by the animation and the result page. On regular devices it is a size; on
     * low-end devices it is an item count: 1 for a single bean, cleanNum for a batch.
     */
    long cleanSize;
    MemoryBean memoryBean = null;
    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it
     * reachable.
     */
    MemoryHandler handler = new MemoryHandler(this);

    //当前清理的位置
    public int cleanedCount = 0;

    private static final String TAG = "MemorySpeedActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithBar(null,true);
        setRootBackground(R.drawable.send_rocket_bg);
        ButterKnife.bind(this);
        setLeftIcon(R.drawable.title_back_selector);
        setTitleText(getString(R.string.memory_speed_up));

        // A non-null bean selects single mode. Without it the screen runs in batch mode over
        // MemoryCleaner's candidates, and cleanNum falls back to 1 when the extra is absent.
        memoryBean = getIntent().getParcelableExtra("memoryBean");
        cleanNum = getIntent().getIntExtra("cleanNum", 1);
        if (memoryBean != null) {
            if (DeviceUtils.isLowEndDevice()) {
                cleanSize = 1;
            } else {
                cleanSize = memoryBean.size;
            }
        } else {
            if (DeviceUtils.isLowEndDevice()) {
                cleanSize = cleanNum;
            } else {
                cleanSize = getIntent().getLongExtra("cleanSize", 0);
            }
        }
        animPresent = new CleanAnimPresent(this, cleanSize, cleanNum);
        animPresent.setRootView(rootLayout);
        animPresent.setCleanAnimListener(this);
        //添加动画
        animPresent.startAnim();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_id:
                if (animPresent != null) {
                    animPresent.cancelAnim();
                }
                break;
        }
    }

    @Override
    public void onCleanStart() {
        //开始清理
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on AsyncTask's shared executor. Only the showCleanItem calls are posted to
                // the UI thread, because they touch the animation views.
                if (memoryBean != null) {
                    MemoryCleaner.getInstance().markCleaned(memoryBean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animPresent.showCleanItem(memoryBean, 0);
                        }
                    });
                }else {
                    // Records are saved before the loop, so they are stored even though each item
                    // is only shown after it.
                    MemoryCleaner.getInstance().saveCleanRecords();
                    for (int i = 0; i < MemoryCleaner.getInstance().getCandidateBeans().size(); i++) {

                        final MemoryBean bean = MemoryCleaner.getInstance().getCandidateBeans().get(i);
                        // Only checked beans are shown, about 300 ms apart. Three checked beans
                        // take roughly 900 ms, which is well inside the 3-second timer.
                        if (bean.isChecked){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animPresent.showCleanItem(bean, cleanedCount);
                                }
                            });
                            SystemClock.sleep(300);
                            cleanedCount++;
                        }
                    }

                    // Tells the handler the batch loop is done. Single mode never sends this
                    // message, so only the timer ends that animation.
                    handler.sendEmptyMessage(0);
                }
            }
        });

        // The animation cannot finish before this timer fires, even when all items were shown
        // earlier.
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onCancelClean() {
        // The animation can call back after the screen has started closing. These checks stop
        // finish from running again.
        if (isFinishing()) return;
        if (isDestroyed()) return;
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The animation is released after super.finish on every close path, including the back
        // icon and the result page.
        if (animPresent!=null){
            animPresent.release();
        }
    }

    @Override
    public void onMemoryRelease() {
        if (isFinishing()) return;
        if (isDestroyed()) return;
        // The result page is shown only in batch mode. A finished single-bean clean just closes
        // the screen.
        if (memoryBean==null){
            showResultPage();
        }
        finish();
    }

    /**
     * Starts the success page with the cleaned figure and saves that figure under memory_size.
     * ScanningMemoryActivity reads that key to decide whether to offer a deep clean.
     */
    private void showResultPage() {
        Intent intent = new Intent(this, CleanSucessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mode", CleanSucessActivity.MODE_NORMAL);
        // Low-end devices pass a count as plain text. Other devices pass cleanSize formatted by
        // CleanHelper.
        if (DeviceUtils.isLowEndDevice()) {
            if (memoryBean != null) {
                intent.putExtra("selectedSize", "1");
            } else {
                intent.putExtra("selectedSize", String.valueOf(cleanNum));
                SpHelper.edit2().putLong("memory_size", cleanNum).apply();
            }
        } else {
            intent.putExtra("selectedSize", CleanHelper.getInstance().formatSize(cleanSize));
            SpHelper.edit2().putLong("memory_size", cleanSize).apply();
        }
        intent.putExtra("hasDeepclean", false);
        intent.putExtra("type", 4);
        intent.putExtra("isScroll", true);
        startActivityForResult(intent, 2);
        finish();
    }

    /**
     * Static, so it holds no implicit reference to the activity.
     */
    public static class MemoryHandler extends Handler {
        private WeakReference<MemorySpeedActivity> activityRef;
        /**
         * Set only by the timer message (1). Until then, message 2 does nothing.
         */
        boolean timeUp = false;

        public MemoryHandler(MemorySpeedActivity activity) {
            this.activityRef = new WeakReference<MemorySpeedActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Both message 0 and message 1 end up in message 2. So finishAnim runs on
                // whichever message 2 arrives after the timer has fired.
                case 0:
                    sendEmptyMessage(2);
                    break;
                case 1:
                    timeUp = true;
                    sendEmptyMessage(2);
                    break;
                case 2:
                    // The activity may already be collected; in that case nothing is done.
                    MemorySpeedActivity activity = activityRef.get();
                    if (activity != null) {
                        if (activity.animPresent != null && timeUp) {
                            activity.animPresent.finishAnim();
                        }
                    }
                    break;
            }
        }
    }
}
