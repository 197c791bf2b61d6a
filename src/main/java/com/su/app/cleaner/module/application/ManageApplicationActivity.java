/*
 * Shows the installed-apps screen: sets up the title bar and hosts InstalledAppFragment in
 * R.id.container.
 */
package com.su.app.cleaner.module.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;

public class ManageApplicationActivity extends BlackStatusBarHintAcitivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_manage_application,true);
        setLeftIcon(R.drawable.title_back_black_selector);
        setTitleText(getString(R.string.commonfun_item_manageapp));
        setTitleTextColor(getResources().getColor(R.color.text_color_black));
        // On a recreated activity the fragment manager restores the existing fragment, so a new
        // one is added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,new InstalledAppFragment()).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call lets the support fragment machinery pass results of the fragment's
        // startActivityForResult calls back to InstalledAppFragment.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
