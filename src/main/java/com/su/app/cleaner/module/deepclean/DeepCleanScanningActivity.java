/*
 * Shows an animated scanning screen for one target app, runs a background scan task for it, then
 * asks for storage write permission and moves on to DeepCleanActivity. onCreate calls startScan,
 * which clears the static results in DeepCleanTask, starts the scan bar and progress animations,
 * and posts MSG_START_SCAN to a WeakHandler. onMessage checks that the package is installed and
 * starts the matching scanner on a new thread. The scanner reports through onGroupsLoaded, and the
 * end of the animation sets scanFinished. Both paths call checkScanFinished, so whichever finishes
 * last triggers the permission request.
 */
package com.su.app.cleaner.module.deepclean;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.DeepCleanGroup;
import com.su.app.cleaner.bean.MainDeepCleanBean;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.permission.PermissionCallback;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.utils.DeviceUtils;
import com.su.app.cleaner.common.utils.WeakHandler;
import com.su.app.cleaner.common.widget.RaiseNumberAnimTextView;
import com.su.app.cleaner.module.deepclean.scan.LineCleanScanner;
import com.su.app.cleaner.module.deepclean.scan.WeChatCleanScanner;
import com.su.app.cleaner.module.deepclean.scan.WhatsAppCacheScanner;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DeepCleanScanningActivity extends BaseActivity implements PermissionCallback, WeakHandler.MessageListener,DeepCleanTask.ResultCallback {
    private static final int MSG_START_SCAN = 0;

    private static final int MSG_NOT_INSTALLED = 1;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rn_percent)
    RaiseNumberAnimTextView rnPercent;
    @BindView(R.id.lly_percent)
    LinearLayout llyPercent;
    @BindView(R.id.iv_scanbar)
    ImageView ivScanbar;
    @BindView(R.id.scan_totalview)
    FrameLayout scanTotalview;

    /**
     * Read from the launching intent. startScan and onMessage use its name, packageName, drawable
     * id and index without null checks, so the intent must carry it.
     */
    private MainDeepCleanBean mainBean;

    /**
     * Stays null when the app is missing or the index matches no scanner; onDestroy calls cancel()
     * only when it is set.
     */
    private DeepCleanTask cleanTask;

    /**
     * The two flags are set on different paths and read together in checkScanFinished. volatile
     * makes a write from one thread visible to the other.
     */
    private volatile boolean scanFinished = false;
    private volatile boolean resultsReady = false;

    ObjectAnimator scanAnimator;

    private WeakHandler handler;

    /**
     * Read when the progress animation ends, to choose between the not-installed message and
     * checkScanFinished.
     */
    private boolean appInstalled = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_deepclean_scanning_layout);
        setRootBackground(R.drawable.main_activity_bg);
        setLeftIcon(R.drawable.title_back_selector);
        ButterKnife.bind(this);
        startScan();


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void startScan() {
        // The handler must exist before the message sent at the end of this method.
        handler = new WeakHandler(this);

        // DeepCleanTask keeps its results in static fields, so data left from a previous scan is
        // cleared before this one starts.
        if (DeepCleanTask.groups != null) {
            DeepCleanTask.groups.clear();
        }
        DeepCleanTask.checkedPhotos.clear();
        DeepCleanTask.checkedOthers.clear();

        // Posting waits for layout so that getHeight returns real sizes. The bar moves from 0 by
        // (bar height − frame height) and back, once every 4 seconds, without end. For example, a
        // 600 frame and a 40 bar give a move to −560 and back.
        scanTotalview.post(new Runnable() {
            @Override
            public void run() {
                scanAnimator = ObjectAnimator.ofFloat(ivScanbar, "translationY", 0,
                        ivScanbar.getHeight() - scanTotalview.getHeight(), 0);
                scanAnimator.setDuration(4 * 1000);
                scanAnimator.setRepeatCount(Animation.INFINITE);
                scanAnimator.start();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Without extras, no title, logo or progress animation is set, and mainBean stays null
        // when onMessage reads it.
        if (bundle != null) {
            mainBean = (MainDeepCleanBean) bundle.getSerializable("mainDeepCleanBean");
            setTitleText(getString(R.string.deepclean_scanning_title, mainBean.name));
            tvDes.setText(getString(R.string.deepclean_scanning_des, mainBean.name));

            ivLogo.setImageResource(DeviceUtils.getResourceId(this, mainBean.drawable_scanning_id, "drawable"));

            // Progress runs to 30% first, then on to 100%
            rnPercent.setNumberWithAnim(30, 700);
            rnPercent.setAnimEndListener(new RaiseNumberAnimTextView.AnimEndListener() {
                @Override
                public void onValueChanged(float v) {

                }

                @Override
                public void onAnimEnd() {
                    rnPercent.setNumberWithAnim(100, 1500);
                    rnPercent.setAnimEndListener(new RaiseNumberAnimTextView.AnimEndListener() {
                        @Override
                        public void onValueChanged(float v) {

                        }

                        @Override
                        public void onAnimEnd() {
                            // This flag marks the animation side as done; resultsReady marks the
                            // scan side.
                            scanFinished = true;

                            // When no installed app was found, the bar stops and hides, the
                            // not-installed text is shown and the percent row is hidden. The
                            // screen then waits for the user to leave.
                            if (!appInstalled) {
                                if (scanAnimator != null && scanAnimator.isRunning()) {
                                    scanAnimator.pause();
                                    ivScanbar.setVisibility(View.GONE);
                                }
                                tvDes.setText(getString(R.string.deep_clean_app_uninstall, mainBean.name));
                                findViewById(R.id.lly_percent).setVisibility(View.GONE);
                            } else {
                                checkScanFinished();
                            }
                        }
                    });
                }
            });
        }
        // The install check and the scanner start run later, when onMessage handles this message,
        // not inside startScan.
        handler.sendEmptyMessage(MSG_START_SCAN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calling end and then cancel stops the endlessly repeating animator so it no longer moves
        // the bar.
        if (scanAnimator != null) {
            scanAnimator.end();
            scanAnimator.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (cleanTask != null) {
            cleanTask.cancel();
        }
    }

    @Override
    public void onGroupsLoaded(List<DeepCleanGroup> needClean) {
        // Results that arrive while the screen is closing are dropped and leave the flags
        // unchanged.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        resultsReady = true;
        // Stored in the static field that checkScanFinished tests and startScan clears.
        DeepCleanTask.groups = needClean;
        checkScanFinished();
    }

    // Moves on only once both the progress animation and the scan results are done
    private void checkScanFinished() {
        // The groups must also be non-null and the screen still alive. The first of the two
        // callers finds one flag still false and returns; the second one proceeds.
        if (resultsReady && scanFinished && DeepCleanTask.groups != null &&
                !isFinishing() && !isDestroyed()) {

            // The work is posted to the UI thread because this method can be reached from the
            // scanner's callback as well as from the animation.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (scanAnimator != null && scanAnimator.isRunning()) {
                        scanAnimator.pause();
                    }
                    // Request code 0x07 equals the 7 that onGranted checks, so the two must change
                    // together.
                    requestPermissionWithCode(Manifest.permission.WRITE_EXTERNAL_STORAGE, DeepCleanScanningActivity.this, 0x07);
                }
            });

        }
    }

    @Override
    protected void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_id:
                super.onNoDoubleClick(v);
                break;
        }
    }


    @Override
    public void onMessage(Message msg) {
        // ret maps the string index "0" to "2" onto a scanner. Any other index leaves ret at -1,
        // so no scanner is created and nothing runs.
        int ret = -1;
        if (MSG_START_SCAN == msg.what) {

            // Scan only when the target app is installed
            PackageManager pm = getPackageManager();
            // Compares mainBean.packageName with every installed package and stops at the first
            // match.
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            if (packages != null && !packages.isEmpty()) {
                for (PackageInfo info : packages) {
                    if (mainBean.packageName.equals(info.packageName)) {
                        appInstalled = true;
                        break;
                    }
                }
            }
            if (!appInstalled) {
                handler.sendEmptyMessage(MSG_NOT_INSTALLED);
                return;
            }
            switch (mainBean.index) {
                case "0":
                    ret = 0;
                    break;
                case "1":
                    ret = 1;
                    break;
                case "2":
                    ret = 2;
                    break;
            }

            switch (ret) {
                case 0:
                    cleanTask = new WhatsAppCacheScanner(this);
                    AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_WHATSAPP);
                    break;
                case 1:
                    cleanTask = new LineCleanScanner(this);
                    AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_LINE);
                    break;
                case 2:
                    cleanTask = new WeChatCleanScanner(this);
                    AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_WECHAT);
                    break;
            }
            // The scanner runs off the main thread and hands its groups back through
            // onGroupsLoaded.
            if (cleanTask != null) {
                new Thread(cleanTask).start();
            }
        }
    }

    @Override
    public void onGranted(String permission, int requestCode) {
        if (requestCode == 7) {
            Intent intent = new Intent(this, DeepCleanActivity.class);
            // The next screen receives mainBean under this exact key string.
            intent.putExtra("MainDeepCLeanBean", mainBean);
            startActivity(intent);
            // Finishing removes the scanning screen, so going back from the next screen skips it.
            finish();
        }
    }

    @Override
    public void onDenied(String permission, int requestCode) {

    }
}
