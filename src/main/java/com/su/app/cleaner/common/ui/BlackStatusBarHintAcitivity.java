/*
 * Keeps BaseActivity's drawn-under status bar, styled by StatusBarUtils, only when useStatusBar is
 * true and the nav mode is not MODE_DARK_STATUS_ONLY. Otherwise it clears the window flags and
 * full-screen layout that BaseActivity.onCreate set and builds the frame without fitting; the
 * divider is shown in both cases.
 */
package com.su.app.cleaner.common.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.su.app.cleaner.common.utils.NavModeUtil;
import com.su.app.cleaner.common.utils.StatusBarUtils;

public class BlackStatusBarHintAcitivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentViewWithBar(View contentView, Boolean useStatusBar) {
        // A null useStatusBar throws here when it is unboxed.
        boolean statusBarWhite = useStatusBar && NavModeUtil.getMode() != NavModeUtil.MODE_DARK_STATUS_ONLY;

        if (statusBarWhite) {
            StatusBarUtils.setStatusBarStyle(this, true);
            super.setContentViewWithBar(contentView, useStatusBar);
        } else {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            super.setContentViewWithBar(contentView, false);
        }

        setDividerVisible(true);
    }
}
