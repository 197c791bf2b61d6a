/*
 * Shows the about screen with a back icon and a black title, filling one text view with the app's
 * version name and another with a fixed contact address.
 */
package com.su.app.cleaner.module.main;

import android.os.Bundle;
import android.widget.TextView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;
import com.su.app.cleaner.common.utils.DeviceUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BlackStatusBarHintAcitivity {

    private TextView versionText;
    private TextView contactText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_about_us);
        setLeftIcon(R.drawable.title_back_black_selector);
        setTitleText(getString(R.string.about_us));
        setTitleTextColor(getResources().getColor(R.color.text_color_black));
        initViews();
    }

    private void initViews() {
        versionText = findViewById(R.id.txt_version);
        contactText = findViewById(R.id.txt_contact_info);

        // The resource strings act as format patterns: current_version receives the version name
        // from DeviceUtils, and contact_way receives the fixed address.
        versionText.setText(String.format(getString(R.string.current_version), DeviceUtils.getVersionName(this)));
        contactText.setText(String.format(getString(R.string.contact_way), "support@app.example"));
    }
}
