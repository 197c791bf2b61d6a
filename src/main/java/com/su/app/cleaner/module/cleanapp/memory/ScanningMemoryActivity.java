/*
 * Scans memory through MemoryCleaner on a background thread while a number counter runs up to 86
 * over 3 seconds. When the scan returns, the UI thread marks it finished and runs the counter to
 * 100 over 1.6 seconds. The end of that run calls gotoNextPage, which chooses the next screen from
 * the scan result and a saved size.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.permission.overlay.OverlayPermissionHelper;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.common.widget.NoxTwistOvals;
import com.su.app.cleaner.common.widget.RaiseNumberAnimTextView;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;

public class ScanningMemoryActivity extends BaseActivity {

    /**
     * Written on the UI thread inside the posted runnable. Volatile keeps the value visible across
     * threads.
     */
    volatile boolean scanFinished = false;
    volatile boolean animDone = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_scanning_memory_layout);
        setRootBackground(R.drawable.main_activity_bg);
        setLeftIcon(R.drawable.title_back_selector);
        setTitleText(getString(R.string.memory_speed_up));
        ButterKnife.bind(this);
        startScan();
    }

    private void startScan() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks the background thread until the scan completes. The counter keeps
                // animating on the UI thread meanwhile.
                MemoryCleaner.getInstance().scan();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scanFinished = true;
                        if (!animDone) {
                            // The listener is cleared before the final run starts and set after
                            // it. Only the end of the run to 100 is tied to gotoNextPage.
                            tvMemory.setAnimEndListener(null);
                            tvMemory.setNumberWithAnim(100, 1600);
                            tvMemory.setAnimEndListener(new RaiseNumberAnimTextView.AnimEndListener() {
                                @Override
                                public void onAnimEnd() {
                                    gotoNextPage();
                                }

                                @Override
                                public void onValueChanged(float value) {

                                }
                            });
                        }
                    }
                });

            }
        });
        // The first run stops at 86 with a no-op end listener, so reaching 86 never leaves the
        // screen.
        tvMemory.setNumberWithAnim(86, 3000);
        tvMemory.setAnimEndListener(new RaiseNumberAnimTextView.AnimEndListener() {
            @Override
            public void onAnimEnd() {
            }

            @Override
            public void onValueChanged(float value) {

            }
        });
    }

    public void gotoNextPage() {
        // The scan can outlast the screen. These checks avoid starting a new page from a closing
        // activity.
        if (isFinishing()) return;
        if (isDestroyed()) return;
        Intent intent;
        // Order of choice: candidates found go to ManageMemoryActivity. Otherwise, a positive
        // memory_size saved by an earlier clean plus overlay permission goes to the deep clean.
        // Otherwise the success page opens.
        if (MemoryCleaner.getInstance().getCandidateBeans() != null && !MemoryCleaner.getInstance().getCandidateBeans().isEmpty()) {
            intent = new Intent(this, ManageMemoryActivity.class);
        } else if (SpHelper.getLong2(getApplicationContext(),"memory_size") > 0 && OverlayPermissionHelper.getInstance().hasOverlayPermission()){
            intent = new Intent(this, MemoryDeepCleanActivity.class);
        } else {
            intent = new Intent(this, CleanSucessActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mode", CleanSucessActivity.MODE_AFTER_CLEAN);
            intent.putExtra("type", 4);
        }
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }


    @BindView(R.id.noxTwistOvals)
    NoxTwistOvals noxTwistOvals;
    @BindView(R.id.tv_memory)
    RaiseNumberAnimTextView tvMemory;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        noxTwistOvals.stop();
    }
}
