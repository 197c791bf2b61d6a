/*
 * Explains why the app needs to draw over other apps and offers two buttons. One opens the system
 * overlay settings through OverlayPermissionHelper, and the other leaves. On the open path, the
 * result reflects whether the permission is actually held at return time. Leaving any other way
 * reports cancellation.
 */
package com.su.app.cleaner.module.battery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.permission.overlay.OverlayPermissionHelper;
import com.su.app.cleaner.common.ui.BaseActivity;

/**
 * Says why the clean needs to draw over other apps and opens the system page that grants it. The
 * result is RESULT_OK once the permission is there, RESULT_CANCELED otherwise.
 */
public class FriendlyReminderActivity extends BaseActivity {
    /**
     * Only identifies the settings request in onActivityResult.
     */
    private static final int REQUEST_OVERLAY = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_friendly_reminder);
        setLeftIcon(R.drawable.title_back_black_selector);
        setTitleText(getString(R.string.friendly_reminder_title));
        findViewById(R.id.btn_open).setOnClickListener(this);
        findViewById(R.id.btn_not_now).setOnClickListener(this);
        // Set up front so the back key or Not now returns RESULT_CANCELED with no further step.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open:
                Intent intent = OverlayPermissionHelper.getInstance().getPermissionIntent(this);
                if (intent == null) {
                    // below API 23 there is no page to open: the permission comes with the install
                    finishWithPermissionState();
                } else {
                    startActivityForResult(intent, REQUEST_OVERLAY);
                }
                break;
            case R.id.btn_not_now:
                finish();
                break;
            default:
                super.onNoDoubleClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            // The settings page's resultCode is not consulted; the permission itself is re-read,
            // so returning without granting it still ends with RESULT_CANCELED.
            finishWithPermissionState();
        }
    }

    private void finishWithPermissionState() {
        // Reached either on return from settings or when no settings page exists; in both cases
        // the helper's current answer decides the result.
        setResult(OverlayPermissionHelper.getInstance().hasOverlayPermission() ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
