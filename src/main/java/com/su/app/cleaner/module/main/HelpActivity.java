/*
 * Shows a static help screen from its layout, with a back icon and a black title and no other
 * logic.
 */
package com.su.app.cleaner.module.main;

import android.os.Bundle;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;

/**
 * 帮助
 */
public class HelpActivity extends BlackStatusBarHintAcitivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_help);
        setLeftIcon(R.drawable.title_back_black_selector);
        setTitleText(getString(R.string.help_center));
        setTitleTextColor(getResources().getColor(R.color.text_color_black));
    }
}
