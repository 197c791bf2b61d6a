/*
 * Shows a screen whose button opens the accessibility settings, and stays open only while the
 * static permissionGranted flag is true. onResume finishes it whenever the flag is false.
 * Returning from the settings page clears the flag and finishes it, so other code must set the
 * flag before this activity resumes. A receiver for system-dialog close broadcasts is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.su.app.cleaner.module.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.AccessibilityUtil;
import com.su.app.cleaner.common.utils.BackBroadcastReceiver;

public class PermissionBackActivity extends AppCompatActivity {

    /**
     * Shared by every instance; within this class only onActivityResult writes it, and always to
     * false.
     */
    public static boolean permissionGranted = false;
    private BackBroadcastReceiver backReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_permission_back);

        Button btSetting = (Button) findViewById(R.id.btn_setting); // 该按钮功能为进入系统设置页

        btSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the service is already enabled, the tap does nothing.
                if (!AccessibilityUtil.isAccessibilityServiceEnabled(PermissionBackActivity.this)) {
                    startActivityForResult(AccessibilityUtil.getAccessibilitySettingsIntent(PermissionBackActivity.this), 0);
                }
            }
        });


        backReceiver = new BackBroadcastReceiver();
        registerReceiver(backReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    }


    // 收到返回结果后重置标记并关闭页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        permissionGranted = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backReceiver != null) {
            unregisterReceiver(backReceiver);
        }
    }

    // 标记未设置时直接关闭页面
    @Override
    protected void onResume() {
        super.onResume();
        if (!permissionGranted) {
            finish();
        }
    }
}
