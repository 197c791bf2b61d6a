/*
 * Shows the system cache size passed in by the caller and starts a clean through
 * SettingHelperActivity once the accessibility service is on. The clean button either launches
 * that helper for a result or first opens the accessibility guide, whose OK result starts the
 * clean. While the helper runs, a view tree built in code is added to the WindowManager as an
 * overlay. The overlay is removed on a HideShaddowViewEvent, on the "not clean" button, or 600 ms
 * after the helper returns RESULT_OK. At that point the success screen opens and the stored
 * "system_cache" size is reset to 0.
 */
package com.su.app.cleaner.module.cleanapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.eventbus.HideShaddowViewEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.permission.overlay.OverlayPermissionHelper;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.utils.AccessibilityUtil;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.common.widget.FitSystemWindowsLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemCacheCleanActivity extends BaseActivity {
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.tv_size_unit)
    TextView tvSizeUnit;
    @BindView(R.id.tv_permisstion_toast)
    TextView tvPermisstionToast;
    @BindView(R.id.btn_instant_clean)
    Button btnInstantClean;
    @BindView(R.id.btn_not_clean)
    Button btnNotClean;


    /**
     * Size in bytes from the "system_cache" extra. It is shown on screen and in the overlay, and
     * passed to CleanHelper for the success screen's size.
     */
    private long systemCacheSize = 0;

    /**
     * Request codes for the accessibility guide and for SettingHelperActivity, told apart in
     * onActivityResult.
     */
    public static final int REQUEST_ACCESSIBILITY = 1;
    public static final int REQUEST_CLEAN = 3;

    /**
     * Read once in initData. It picks the toast text and decides whether the clean button starts
     * cleaning or opens the guide.
     */
    private boolean hasAccessibilityPermission;

    /**
     * Fetched lazily from the application context by showShadowView. It is checked together with
     * shadowView, so hiding does nothing when no overlay was built.
     */
    public WindowManager windowManager;
    private LinearLayout shadowView;
    /**
     * Fills the overlay's inflated top_clean content. A new one is made each time initTopBar runs.
     */
    private CleanJunkViewPresent junkViewPresent;

    /**
     * Registers with EventBus so onHideShaddowView can receive events, and binds the views before
     * initData touches them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentLayoutDefault(R.layout.activity_system_cache_clean);
        setRootBackground(R.drawable.deep_blue_gradient);
        setLeftIcon(R.drawable.title_back_selector);
        setTitleText(getString(R.string.app_clean));
        ButterKnife.bind(this);

        initData();
    }

    /**
     * A missing extra gives a size of 0, which shows as "0 B".
     */
    private void initData() {
        systemCacheSize = getIntent().getLongExtra("system_cache", 0);
        hasAccessibilityPermission = AccessibilityUtil.isAccessibilityServiceEnabled(
                getApplicationContext());
        showCacheSize(systemCacheSize);

        tvPermisstionToast.setText(hasAccessibilityPermission ? getString(R.string.has_open_ass_toast) : getString(R.string.permission_toast_assibi));

        btnInstantClean.setOnClickListener(this);
        btnNotClean.setOnClickListener(this);
    }

    /**
     * Clicks come from the two buttons and from the overlay's back button, which uses this same
     * listener. Ids not handled here go to the base class.
     */
    @Override
    protected void onNoDoubleClick(View v) {
        DebugLog.logDebug("onNoDoubleClick 1111111111");
        switch (v.getId()) {
            case R.id.btn_instant_clean:
                if (hasAccessibilityPermission){
                    startClean();
                } else{
                    AccessibilityUtil.startAccessibilityGuide(this, REQUEST_ACCESSIBILITY,
                            getString(R.string.permission_guid_tips_cache));
                }
                break;

            case R.id.btn_not_clean:
                onHideShaddowView(null);
                finish();
                break;
            default:
                DebugLog.logDebug("onNoDoubleClick 22222");
                super.onNoDoubleClick(v);
                break;
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Every result SettingHelperActivity sets is
     * RESULT_OK, including runs it ends after a timeout, so the REQUEST_CLEAN branch follows those
     * as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logDebug("onActivityResult requestCode = " + requestCode + "resultCode =" + resultCode);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_ACCESSIBILITY:
                startClean();
                break;
            case REQUEST_CLEAN:
                Intent sucessIntent = new Intent(this, CleanSucessActivity.class);
                sucessIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sucessIntent.putExtra("selectedSize",
                        CleanHelper.getInstance().getSelectedSize(systemCacheSize));
                sucessIntent.putExtra("resultCode",
                        RESULT_OK);
                startActivity(sucessIntent);
                SpHelper.edit2().putLong("system_cache", 0).apply();
                //delay remove shadow view
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onHideShaddowView(null);
                        finish();
                    }
                }, 600);
                break;

            default:
                break;
        }
    }

    /**
     * Picks the largest binary unit the size reaches and prints one decimal place in the default
     * locale. Examples: -5 shows as 0 B, 1536 as 1.5 KB, and 5,000,000 as 4.8 MB (5,000,000 /
     * 1,048,576 ≈ 4.77).
     */
    public void showCacheSize(long size) {
        long cleanSize = size;
        if (cleanSize < 0) cleanSize = 0;
        if (cleanSize < 1024) {
            cacheSize.setText(String.valueOf(cleanSize));
            tvSizeUnit.setText("B");
        }else if (cleanSize < 1024 * 1024) {
            cacheSize.setText(String.format("%.1f", cleanSize / 1024D));
            tvSizeUnit.setText("KB");

        } else if (cleanSize < 1024 * 1024 * 1024) {
            cacheSize.setText(String.format("%.1f", cleanSize / (1024D * 1024D)));
            tvSizeUnit.setText("MB");

        } else {
            cacheSize.setText(String.format("%.1f", cleanSize / (1024D * 1024D * 1024D)));
            tvSizeUnit.setText("GB");
        }
    }

    /**
     * Adds the overlay first, then launches the helper under REQUEST_CLEAN. Below Android 8.0 it
     * uses the storage-settings mode. From 8.0 on it uses the per-app cache mode, which walks
     * CleanFileHelper.cacheList.
     */
    public void startClean(){
        showShadowView();
        // 8.0以下系统
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            Intent intent = new Intent(this, SettingHelperActivity.class);
            intent.putExtra(SettingHelperActivity.KEY_CLEAN_TYPE, SettingHelperActivity.TYPE_STORAGE_CLEAN);
            intent.putExtra(SettingHelperActivity.KEY_IS_RUNNING, true);
            startActivityForResult(intent, REQUEST_CLEAN);

        }else{
            Intent intent = new Intent(this, SettingHelperActivity.class);
            intent.putExtra(SettingHelperActivity.KEY_CLEAN_TYPE, SettingHelperActivity.TYPE_CACHE_CLEAN);
            intent.putExtra(SettingHelperActivity.KEY_IS_RUNNING, true);
            startActivityForResult(intent, REQUEST_CLEAN);
        }
    }


    /**
     * Builds a new overlay with initTopBar and adds it using OverlayPermissionHelper's layout
     * params. LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content extend under the status bar.
     * Any exception is logged, and startClean still launches the helper without an overlay.
     */
    public void showShadowView() {
        try {
            if (windowManager == null)
                windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            shadowView = initTopBar(true);
            shadowView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            windowManager.addView(shadowView, OverlayPermissionHelper.getInstance().createLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sucleaner", "cant not pop shadow!!!");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideShaddowView(HideShaddowViewEvent event) {
        if (windowManager != null && shadowView != null) {
            windowManager.removeView(shadowView);
            shadowView = null;
        }
    }

    /**
     * Builds the overlay in code. The vertical root gets transparentBar. It holds a 48 dp title
     * bar with a back button, title text and a hidden "select all" text, then the top_clean layout
     * filling the rest, on a blue gradient. The new CleanJunkViewPresent is given the current
     * size.
     */
    private LinearLayout initTopBar(boolean transparentBar) {

        LinearLayout.LayoutParams params;
        final LinearLayout barLayout;
        TextView barRight;

        FitSystemWindowsLinearLayout root = new FitSystemWindowsLinearLayout(this, transparentBar);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(params);
        //标题栏
        barLayout = new LinearLayout(this);
        barLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) DensityUtils.dpToPx(48)));
        barLayout.setOrientation(LinearLayout.HORIZONTAL);
        barLayout.setGravity(Gravity.CENTER_VERTICAL);
        barLayout.setBackgroundColor(Color.TRANSPARENT);

        //左侧返回按钮
        ImageButton btnBack = new ImageButton(this);
        btnBack.setId(R.id.top_left_id);
        LinearLayout.LayoutParams btnBackParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (int)DensityUtils.dpToPx(60));
        btnBack.setLayoutParams(btnBackParams);
        btnBack.setBackgroundDrawable(null);
        btnBack.setPadding((int) DensityUtils.dpToPx(10), (int) DensityUtils.dpToPx(10),(int) DensityUtils.dpToPx(10), (int)DensityUtils.dpToPx(10));
        btnBack.setOnClickListener(this);
        btnBack.setImageResource(R.drawable.title_back_selector);
        //中间文字
        TextView barCenter = new TextView(this);
        barCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_32));
        barCenter.setText("");
        barCenter.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams barCenterParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 with zero width lets the title take all the width the back button and right
        // text leave.
        barCenterParams.weight = 1;
        barCenterParams.leftMargin = (int) DensityUtils.dpToPx(8);
        barCenter.setLayoutParams(barCenterParams);
        barCenter.setText(getString(R.string.app_clean));
        //右侧标题
        barRight = new TextView(this);
        barRight.setId(R.id.top_right_id);
        barRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_32));
        barRight.setText(getString(R.string.select_all));
        barRight.setTextColor(getResources().getColor(R.color.tab_text_color));
        LinearLayout.LayoutParams barRightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        barRight.setPadding((int) DensityUtils.dpToPx(10), (int) DensityUtils.dpToPx(10),(int) DensityUtils.dpToPx(10), (int)DensityUtils.dpToPx(10));
        barRight.setLayoutParams(barRightParams);
        barRight.setGravity(Gravity.CENTER);
        // As a GONE view it takes no space and gets no clicks, even though a listener is set.
        barRight.setVisibility(View.GONE);
        barRight.setOnClickListener(this);

        barLayout.addView(btnBack);
        barLayout.addView(barCenter);
        barLayout.addView(barRight);
        root.addView(barLayout);

        ViewGroup mContent = (ViewGroup) View.inflate(this, R.layout.top_clean, null);
        root.addView(mContent,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        );
        root.setBackgroundResource(R.drawable.blue_gradient);

        junkViewPresent = new CleanJunkViewPresent(this, mContent);
        junkViewPresent.showSize(systemCacheSize);

        return root;
    }
}
