/*
 * Shows the settings list and routes taps on its six rows. The about, feedback, help and memory
 * white-list rows open their own screens, check-update starts an update check, and the like-us row
 * opens a fixed web page in a browser. The same pair of setting animations is applied when the
 * screen opens and when finish runs. Analytics positions are recorded only for the update, help
 * and like-us rows.
 */
package com.su.app.cleaner.module.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;
import com.su.app.cleaner.common.update.NetworkUtils;
import com.su.app.cleaner.module.cleanapp.memory.MemoryWhiteListAcivity;

/**
 * 设置
 */
public class SettingActivity extends BlackStatusBarHintAcitivity {

    private TextView checkUpdateText;
    private TextView helpText;
    private TextView aboutUsText;
    private TextView facebookText;
    private TextView feedbackText;
    private TextView whiteListText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the setting animation pair to this activity's entry; finish applies the same
        // pair on exit.
        overridePendingTransition(R.anim.setting_in, R.anim.setting_out);
        setContentLayoutDefault(R.layout.activity_setting);
        setLeftIcon(R.drawable.title_back_black_selector);
        setTitleText(getString(R.string.setting));
        setTitleTextColor(getResources().getColor(R.color.text_color_black));
        initViews();
    }

    private void initViews() {
        checkUpdateText = findViewById(R.id.txt_check_update);
        helpText = findViewById(R.id.txt_help);
        aboutUsText = findViewById(R.id.txt_about_us);
        facebookText = findViewById(R.id.txt_like_us_on_facebook);
        feedbackText = findViewById(R.id.txt_feedback);
        whiteListText = findViewById(R.id.txt_white_list);
        // Each row registers this activity as its click listener, and the row actions live in
        // onNoDoubleClick, keyed by view id.
        checkUpdateText.setOnClickListener(this);
        helpText.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);
        facebookText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        whiteListText.setOnClickListener(this);
    }

    @Override
    public void onNoDoubleClick(View v) {

        Intent intent = null;
        switch (v.getId()) {
            case R.id.txt_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.txt_check_update:

                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_CHECK_UPDATE);
                NetworkUtils.checkUpdate(SettingActivity.this, true, 998);


                break;
            case R.id.txt_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.txt_help:
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_HELP);
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.txt_like_us_on_facebook:
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_LIKE_US);
                // Any exception from building or starting the browser intent, such as no app being
                // able to handle it, is caught and ignored, so the tap simply does nothing.
                try{
                    Uri uri = Uri.parse("https://www.facebook.com/exampleapp/");
                    intent = new Intent(Intent.ACTION_VIEW);
                    // CATEGORY_BROWSABLE limits the match to activities that can be opened from a
                    // link.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(uri);
                    startActivity(intent);
                }catch (Exception e){
                    // 无法打开页面时忽略
                }

                break;
            case R.id.txt_white_list:
                startActivity(new Intent(this, MemoryWhiteListAcivity.class));
                break;
            default:
                super.onNoDoubleClick(v);
                break;
        }
    }

    @Override
    public void finish() {
        // Applying the transition after super.finish makes the exit use the setting animation pair
        // instead of the default one.
        super.finish();
        overridePendingTransition(R.anim.setting_in, R.anim.setting_out);
    }
}
