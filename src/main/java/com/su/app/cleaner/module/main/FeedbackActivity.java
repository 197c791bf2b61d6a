/*
 * Collects a feedback message and an optional email and posts them, together with app and device
 * details, to a feedback endpoint. A tap on the send view goes through onNoDoubleClick, which
 * requires a non-empty message before submitFeedback runs. The send view stays disabled while the
 * request is in flight and is re-enabled on any failure, while an accepted response finishes the
 * screen.
 */
package com.su.app.cleaner.module.main;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.ralrilor.app.cleaner.model.net.BaseNetModel;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.net.ApiClient;
import com.su.app.cleaner.common.net.ApiConstants;
import com.su.app.cleaner.common.net.BaseNetCallback;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;
import com.su.app.cleaner.common.utils.DeviceUtils;
import com.su.app.cleaner.common.utils.NavModeUtil;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.common.utils.WindowResizeHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BlackStatusBarHintAcitivity {
    private EditText messageInput;
    private EditText emailInput;
    private TextView sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_feedback);
        WindowResizeHelper.assist(this);
        setLeftIcon(R.drawable.title_back_black_selector);
        setTitleText(getString(R.string.problem_feedback));
        setTitleTextColor(getResources().getColor(R.color.text_color_black));
        initViews();
    }

    private void initViews() {
        sendButton = findViewById(R.id.txt_send);
        sendButton.setOnClickListener(this);
        messageInput = findViewById(R.id.edt_message);
        emailInput = findViewById(R.id.edt_email);
        // When NavModeUtil reports mode 2, the send view's bottom margin is set to the navigation
        // bar height and its side margins to zero, keeping its top margin.
        if (NavModeUtil.getNavMode() == 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sendButton.getLayoutParams();
            layoutParams.setMargins(0, layoutParams.topMargin, 0, DensityUtils.getNavigationBarHeight(this));
            sendButton.setLayoutParams(layoutParams);
        }


    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.txt_send:
                // Only the message is checked, and whitespace-only text counts as non-empty; an
                // empty email is sent as an empty string.
                if (!TextUtils.isEmpty(messageInput.getText().toString())) {
                    submitFeedback(messageInput.getText().toString(), emailInput.getText().toString());
                } else {
                    Toast.makeText(this, getString(R.string.input_feedback), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onNoDoubleClick(v);
                break;
        }
    }

    private void submitFeedback(String content, String email) {
        // Disabling the send view first stops repeat submissions until onSuccess or onError
        // re-enables it or the activity finishes.
        sendButton.setEnabled(false);
        Map<String, String> map = new HashMap<>();

        // Form fields are the version code and name, the device model and the language, plus the
        // user's email and message text.
        map.put("vcode", String.valueOf(DeviceUtils.getVersionCode(this)));
        map.put("vname", DeviceUtils.getVersionName(this));
        map.put("model", Build.MODEL);
        map.put("language", DeviceUtils.getLanguage());
        map.put("email", email);
        map.put("content", content);

        ApiClient.getDefaultInstance().post("http://www.app.example/v1/feedback/clean" + ApiConstants.buildSignedQuery(), map,
                new BaseNetCallback<BaseNetModel>(this, BaseNetModel.class) {
                    @Override
                    public void onSuccess(BaseNetModel model) {
                        // The analytics position is recorded for every response that reaches
                        // onSuccess, even one whose error_code is not 0.
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_FEEDBACK);
                        // Only a non-null model with error_code 0 counts as accepted. The toast
                        // uses the application context because the activity finishes on the next
                        // line.
                        if (model != null && model.getError_code() == 0) {
                            Toast.makeText(getApplicationContext(), getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(FeedbackActivity.this, getString(R.string.submit_fail), Toast.LENGTH_SHORT).show();
                            sendButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(BaseNetModel model, Call call, Exception e) {
                        // On error the send view is restored so the user can try again, and the
                        // typed text is kept.
                        sendButton.setEnabled(true);
                        Toast.makeText(FeedbackActivity.this, getString(R.string.submit_fail), Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
