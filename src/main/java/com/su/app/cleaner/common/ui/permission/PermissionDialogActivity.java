package com.su.app.cleaner.common.ui.permission;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.su.app.cleaner.common.utils.DensityUtils;

/**
 * A small guide shown above a system settings page: the text of the "content" extra. A tap
 * anywhere closes it.
 */
public class PermissionDialogActivity extends Activity {

    public static final String EXTRA_CONTENT = "content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView contentView = new TextView(this);
        int padding = (int) DensityUtils.dpToPx(16);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setGravity(Gravity.CENTER);
        contentView.setBackgroundColor(0xE0303030);
        contentView.setTextColor(Color.WHITE);
        contentView.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(contentView);
    }
}
