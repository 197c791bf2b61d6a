/*
 * Guides the user to grant usage-stats access, then continues to the memory scan or the battery
 * screen. Tapping next runs requestUsageAccess: it starts watching the usage-stats operation for
 * this package, opens the system usage access settings, and 600 ms later shows a
 * PermissionDialogActivity with tips. When the operation becomes allowed, the watcher starts this
 * activity again with "openscan"; onNewIntent then opens ScanningMemoryActivity or
 * SavingBatteryActivity depending on mode, and finishes. scanStarted makes the relaunch happen
 * once, and finish stops watching.
 */
package com.su.app.cleaner.module.cleanapp.memory;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.ui.permission.PermissionDialogActivity;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.module.battery.SavingBatteryActivity;

/**
 * os 8.0 以上权限引导页面
 */
public class MemoryOPlusPermisstionActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Values of the "content_o_type" extra; they choose the text and the screen opened after
     * access is granted.
     */
    public static final int MODE_MEMORY = 0;
    public static final int MODE_BATTERY = 1;

    AppOpsManager appOpsManager;
    private int mode = MODE_MEMORY;
    AppOpsManager.OnOpChangedListener opChangedListener = new AppOpsManager.OnOpChangedListener() {
        @Override
        public void onOpChanged(String op, String packageName) {
            if (appOpsManager == null) return;
            // The callback only says the operation changed, so the current mode for this app's uid
            // is checked directly.
            int chekcMode = appOpsManager.checkOpNoThrow(AppOpsManager
                            .OPSTR_GET_USAGE_STATS,
                    Process.myUid(), getApplicationContext().getPackageName());
            DebugLog.logDebug(" get   AppOps   chekcMode " + chekcMode);
            // Setting scanStarted before relaunching keeps later callbacks from starting a second
            // relaunch.
            if (chekcMode == AppOpsManager.MODE_ALLOWED && !scanStarted && !isFinishing()) {
                scanStarted = true;
                appOpsManager.stopWatchingMode(this);
                Intent i = new Intent(MemoryOPlusPermisstionActivity.this, MemoryOPlusPermisstionActivity.class);
                // This extra is what onNewIntent checks before continuing.
                i.putExtra("openscan", true);
                startActivity(i);
            }
        }
    };
    private volatile boolean scanStarted = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_memory_o_plus_permission, true);
        setRootBackground(R.drawable.main_activity_bg);
        setLeftIcon(R.drawable.title_back_selector);
        setTitleText(getString(R.string.memory_speed_up));
        ButterKnife.bind(this);
        // A missing extra means memory mode.
        mode = getIntent().getIntExtra("content_o_type",MODE_MEMORY);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without "openscan" leave the screen as it is.
        if (intent.getBooleanExtra("openscan", false)) {
            //5.步骤2中返回 直接去扫描内存
            if (mode == MODE_BATTERY) {
                startActivity(new Intent(this, SavingBatteryActivity.class));
            } else {
                startActivity(new Intent(this, ScanningMemoryActivity.class));
            }
            finish();
        }
    }

    private void initViews() {
        // Only battery mode changes the text; memory mode keeps the layout's own content.
        if (mode == MODE_BATTERY) {
            tvContent.setText(getString(R.string.permission_o_save_battery));
        }
        ivNext.setOnClickListener(this);
    }

    @Override
    protected void onNoDoubleClick(View view) {
        if (view.getId() == R.id.iv_next) {
            onNextClick();
        } else {
            super.onNoDoubleClick(view);
        }
    }

    private void onNextClick() {
        requestUsageAccess();
    }

    public void requestUsageAccess() {
        //1.添加使用情况权限 一些必须的标志位
        appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                getApplicationContext().getPackageName(), opChangedListener);
        //2.跳转系统 授予权限页面
        openUsageAccessSettings();
        // The delay lets the settings screen open first so the tips dialog appears over it; it is
        // skipped when this activity is closing or gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                } else {
                    Intent intent = new Intent(getApplicationContext(), PermissionDialogActivity.class);
                    // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK to
                    // launch an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", getString(R.string.permission_guid_tips_memory));
                    getApplicationContext().startActivity(intent);
                }
            }
        }, 600);
    }

    private void openUsageAccessSettings() {
        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    @Override
    public void finish() {
        super.finish();
        // Blocks a late callback from relaunching; the watcher exists only if requestUsageAccess
        // ran.
        scanStarted = true;
        if (appOpsManager != null) {
            appOpsManager.stopWatchingMode(opChangedListener);
        }
    }
}
