/*
 * Gives the app's screens a shared frame: a vertical root layout holds a 48dp top bar (back
 * button, weighted title, a hidden right-hand text and a hidden news icon) and a hidden divider,
 * and the subclass's content is added below them. On Lollipop and later, onCreate makes the status
 * bar transparent and lets the window draw beneath it, and the useStatusBar flag is passed to the
 * root FitSystemWindowsLinearLayout. Clicks on the bar's views go through a filter for repeated
 * clicks on the same view before they reach onNoDoubleClick, which subclasses override. The
 * activity also creates a PermissionHelper on first use, forwards permission results to it, and
 * unregisters from the default EventBus on destroy.
 */
package com.su.app.cleaner.common.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.permission.PermissionCallback;
import com.su.app.cleaner.common.permission.PermissionHelper;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.common.widget.FitSystemWindowsLinearLayout;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Milliseconds within which a second click on the same view id is ignored; see onClick.
     */
    public final static int DOUBLE_CLICK_INTERVAL = 800;
    protected FitSystemWindowsLinearLayout rootLayout;
    private LinearLayout topBar;
    private TextView titleView;
    private ImageButton leftButton;
    private ImageView newsIcon;
    private TextView rightText;

    private View divider;

    /**
     * Id and time of the last click onClick saw, whether it was handled or ignored.
     */
    private int lastClickId = 0;
    private long lastClickTime = 0L;

    /**
     * Created by the first permission request and reused for later ones.
     */
    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent status bar with LAYOUT_FULLSCREEN and LAYOUT_STABLE makes window content
        // start at the top of the screen, behind the status bar; below Lollipop the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Builds a fresh root and top bar on every call, then adds contentView last so it sits below
     * the bar and divider and fills the remaining height; a null contentView gives a screen with
     * only the bar. The bar setters below use views created here, so they must not run before this
     * method or setContentLayout has. A null useStatusBar throws NullPointerException when it is
     * unboxed for initTopBar.
     */
    protected void setContentViewWithBar(View contentView, Boolean useStatusBar) {
        initTopBar(useStatusBar);
        if (contentView != null) {
            LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(contentView, contentLayoutParams);
        }
        setContentView(rootLayout);
    }

    /**
     * Inflates with no parent, so the XML root's own layout params are dropped;
     * setContentViewWithBar gives the view MATCH_PARENT in both directions instead.
     */
    protected void setContentLayout(int layoutResId, Boolean useStatusBar) {
        View contentView = View.inflate(this, layoutResId, null);
        setContentViewWithBar(contentView, useStatusBar);
    }

    protected void setContentLayoutDefault(int layoutResId) {
        setContentLayout(layoutResId, true);
    }

    /**
     * isFit is passed unchanged to the FitSystemWindowsLinearLayout constructor.
     */
    private void initTopBar(boolean isFit) {
        rootLayout = new FitSystemWindowsLinearLayout(this, isFit);
        LinearLayout.LayoutParams rootLayoutLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        rootLayout.setLayoutParams(rootLayoutLayoutParams);


        topBar = new LinearLayout(this);
        LinearLayout.LayoutParams topBarLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) DensityUtils.dpToPx(48));
        topBar.setLayoutParams(topBarLayoutParams);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(Color.TRANSPARENT);

        //预留给左边的按钮
        leftButton = new ImageButton(this);
        // This id is the one onNoDoubleClick checks before calling finish().
        leftButton.setId(R.id.top_left_id);
        LinearLayout.LayoutParams leftBtnPara = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                (int) DensityUtils.dpToPx(60)
        );
        leftButton.setLayoutParams(leftBtnPara);
        // Removes the default button background so only the icon and its 10dp padding show.
        leftButton.setBackgroundDrawable(null);
        leftButton.setPadding(
                (int) DensityUtils.dpToPx(10),
                (int) DensityUtils.dpToPx(10),
                (int) DensityUtils.dpToPx(10),
                (int) DensityUtils.dpToPx(10)
        );
        leftButton.setOnClickListener(this);

        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_32));
        titleView.setText("");
        titleView.setTextColor(Color.WHITE);
        // Zero width with weight 1 gives the title all the width the other bar children leave,
        // which pushes the right text and the news icon to the end of the bar.
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.weight = 1;
        titleLayoutParams.leftMargin = (int) DensityUtils.dpToPx(8);
        titleView.setLayoutParams(titleLayoutParams);

        rightText = new TextView(this);
        rightText.setId(R.id.top_right_id);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_32));
        // Starts with the select-all label but hidden; setRightText replaces the text and makes it
        // visible.
        rightText.setText(getString(R.string.select_all));
        rightText.setTextColor(getResources().getColor(R.color.tab_text_color));
        LinearLayout.LayoutParams rightBtnPara = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        rightText.setPadding(
                (int) DensityUtils.dpToPx(10),
                (int) DensityUtils.dpToPx(10),
                (int) DensityUtils.dpToPx(10),
                (int) DensityUtils.dpToPx(10)
        );
        rightText.setLayoutParams(rightBtnPara);
        rightText.setGravity(Gravity.CENTER);
        rightText.setVisibility(View.GONE);
        rightText.setOnClickListener(this);

        newsIcon = new ImageView(this);
        newsIcon.setId(R.id.top_right_news_id);
        newsIcon.setImageResource(R.drawable.home_news);
        LinearLayout.LayoutParams rightBtnPara1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rightBtnPara1.gravity = Gravity.CENTER_VERTICAL;
        int horizontalPadding = DensityUtils.dpToPxInt(this, 13);
        int verticalPadding = DensityUtils.dpToPxInt(this, 2);
        newsIcon.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        newsIcon.setOnClickListener(this);
        // Stays hidden until a subclass calls setNewsVisible(true).
        newsIcon.setVisibility(View.GONE);

        topBar.addView(leftButton);
        topBar.addView(titleView);
        topBar.addView(rightText);
        // Children appear left to right in the order they are added; only the news icon is added
        // with explicit params, so it keeps its own size and is centered vertically.
        topBar.addView(newsIcon, rightBtnPara1);

        int DIVIDER_HEIGHT = (int) DensityUtils.dpToPx(0.5f);
        LinearLayout.LayoutParams dividerPara = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DIVIDER_HEIGHT
        );
        // A thin gray line under the bar, hidden until setDividerVisible(true).
        divider = new View(this);
        divider.setLayoutParams(dividerPara);
        divider.setBackgroundColor(Color.parseColor("#cccccc"));
        divider.setVisibility(View.GONE);

        // Bar first, then divider; content added later by setContentViewWithBar sits under both.
        rootLayout.addView(topBar);
        rootLayout.addView(divider);
    }

    protected void setNewsVisible(boolean isVisible) {
        newsIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Both branches record the click, so a burst of taps keeps being ignored. For example,
        // taps on the same view at 0, 500, 1200 and 2100 ms: the tap at 0 is handled; 500 is
        // ignored (500 ≤ 800); 1200 is ignored (700 ≤ 800 after 500); 2100 is handled (900 > 800).
        // A click on a different id is always handled.
        long nowTime = Calendar.getInstance().getTimeInMillis();
        if (lastClickId == v.getId() && (nowTime - lastClickTime) <= DOUBLE_CLICK_INTERVAL) {
            lastClickId = v.getId();
            lastClickTime = nowTime;
        } else {
            lastClickId = v.getId();
            lastClickTime = nowTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * By default only the left button is handled, and it finishes the activity; an override that
     * calls super keeps this back behavior.
     */
    protected void onNoDoubleClick(View v) {
        if (v.getId() == R.id.top_left_id) {
            finish();
        }
    }

    protected void setDividerVisible(boolean isVisible) {
        divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Overrides Activity.setTitleColor but applies the color to the title view's background;
     * setTitleTextColor changes the text color.
     */
    @Override
    public void setTitleColor(int color) {
        titleView.setBackgroundColor(color);
    }

    protected void setLeftIcon(int resId) {
        leftButton.setImageResource(resId);
    }

    protected void setTitleText(String text) {
        titleView.setText(text);
    }

    protected void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    protected void setTopBarColor(int color) {
        topBar.setBackgroundColor(color);
    }

    protected void setRootBackground(int resourceId) {
        rootLayout.setBackgroundResource(resourceId);
    }

    protected boolean isStatusBarOverlay() {
        return false;
    }

    /**
     * Setting the text is also what makes the right text visible; it can be hidden again only
     * through the view returned by getRightText.
     */
    public void setRightText(String text) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public TextView getRightText() {
        return rightText;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters subclasses that registered with the default EventBus, so the bus no longer
        // refers to the destroyed activity; the check leaves activities that never registered
        // untouched.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Both request methods create the helper on demand, so onRequestPermissionsResult forwards
     * results only after one of them has run in this instance.
     */
    public void requestPermission(String permissionName, PermissionCallback callback) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        permissionHelper.requestPermission(permissionName, callback);
    }

    public void requestPermissionWithCode(String permissionName, PermissionCallback callback, int requestCode) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        permissionHelper.requestPermission(permissionName, callback, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * False once finish() has been called or the activity is destroyed; callers can check it
     * before updating views from asynchronous callbacks.
     */
    protected boolean isInstanceActive() {
        return !isFinishing() && !isDestroyed();
    }
}
