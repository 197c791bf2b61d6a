/*
 * Shows the result screen after a clean, boost, cooling or battery action, and drives the
 * follow-up flows started from its cards. onCreate reads the size and mode extras.
 * setupSuccessView then fills a SuccessInfoBean and picks a card callback by the type extra, and
 * hands both to SuccessViewPresent, whose show call draws the screen. Card clicks reach
 * onNoDoubleClick, which starts a permission request, an accessibility guide, a reminder screen or
 * a deep-clean screen. onActivityResult continues those flows. openCleanSettings adds a
 * full-screen overlay through the WindowManager before it starts SettingHelperActivity. The
 * overlay is removed by onHideShaddowView, either directly before finish or when a
 * HideShaddowViewEvent is posted; cacheSize, isScroll and type are shared across these steps.
 */
package com.su.app.cleaner.module.cleanapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.ralrilor.app.cleaner.model.SuccessInfoBean;
import com.ralrilor.app.cleaner.model.eventbus.DeepCleanFinishEvent;
import com.ralrilor.app.cleaner.model.eventbus.HideShaddowViewEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.permission.PermissionCallback;
import com.su.app.cleaner.common.permission.overlay.OverlayPermissionHelper;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.utils.AccessibilityUtil;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.common.utils.DeviceUtils;
import com.su.app.cleaner.common.widget.FitSystemWindowsLinearLayout;
import com.su.app.cleaner.module.battery.FriendlyReminderActivity;
import com.su.app.cleaner.module.cleanapp.memory.MemoryCleaner;
import com.su.app.cleaner.module.cleanapp.memory.MemoryDeepCleanActivity;
import com.su.app.cleaner.module.main.commonfun.DeepCleanActivity;
import com.su.app.cleaner.module.main.success.SuccessViewPresent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanSucessActivity extends BaseActivity implements PermissionCallback {
    /**
     * REQUEST_DEEP_CLEAN (4) is used twice: as the request code for FriendlyReminderActivity,
     * handled in onActivityResult, and for the storage permission request, handled in onGranted.
     */
    public static final int REQUEST_DEEP_CLEAN = 4;
    private static final int REQUEST_CACHE_PERMISSION = 1;
    public static final int MODE_AFTER_CLEAN = 1;
    public static final int REQUEST_SETTINGS = 3;
    /**
     * Any mode other than MODE_NORMAL, not only MODE_AFTER_CLEAN, takes the "already clean" branch
     * in setupSuccessView.
     */
    public static final int MODE_NORMAL = 0;
    /**
     * Callers must put extras under these exact keys; a missing extra falls back to the defaults
     * passed to the getters (null, 0 or false).
     */
    private static final String EXTRA_SIZE = "selectedSize";
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_ISSCROLL = "isScroll";
    private static final String EXTRA_CACHE_SIZE = "cacheSize";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_RESULT = "resultCode";
    /**
     * Filled field by field in setupSuccessView and handed to the presenter, so every field must
     * be set before the presenter is built in each branch.
     */
    private SuccessInfoBean successInfo;
    /**
     * Stays null until setupSuccessView runs, which is why finish checks it before dismissing the
     * popup.
     */
    SuccessViewPresent presenter;
    /**
     * May be null when the caller omits the extra; only the type 4 branch checks it for emptiness
     * before using it in texts.
     */
    private String selectedSize;
    private int mode = MODE_NORMAL;
    /**
     * Starts as the extra's value and is narrowed for type 4. It decides whether the cache card
     * appears and whether an OK result from the accessibility guide closes the screen or opens the
     * settings helper.
     */
    boolean isScroll = false;
    /**
     * Raw size passed to CleanHelper.formatSize; it is read from the intent only for type 8 and
     * the default type, so for other types it stays 0 and a relaunch shows the formatted 0.
     */
    private long cacheSize = 0;
    /**
     * Selects the branch in setupSuccessView; onNoDoubleClick also checks it (4 means memory) to
     * pick the deep-clean target.
     */
    int type = 0;
    /**
     * Overlay root added to the WindowManager by showShadowView; null whenever no overlay is
     * attached.
     */
    private LinearLayout shadowView;
    /**
     * Fetched lazily from the application context on the first showShadowView and reused
     * afterwards, including for removal.
     */
    public WindowManager windowManager;

    //删除完成事件
    boolean deepCleanForwarded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug("onCreate >>>>>>>");
        // The title, icon and colour setters below run after setContentViewWithBar, which sets up
        // the bar they change.
        setContentViewWithBar(null, true);
        setRootBackground(R.drawable.succuess_gradient);
        setLeftIcon(R.drawable.title_back_selector);
        setTitleText(getResources().getString(R.string.scan_success));
        setRightTextColor(Color.WHITE);
        selectedSize = getIntent().getStringExtra(EXTRA_SIZE);
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_NORMAL);
        successInfo = new SuccessInfoBean();
        // Must run after selectedSize and mode are read and successInfo is created, because every
        // branch writes into them.
        setupSuccessView();
        // Posted before register, so this instance does not receive its own event; only
        // subscribers already registered, such as an earlier result screen still holding an
        // overlay, remove their overlays.
        EventBus.getDefault().post(new HideShaddowViewEvent());
        EventBus.getDefault().register(this);
        // Marks the launch as successful for a caller that started this screen for a result, even
        // if the user later backs out.
        setResult(RESULT_OK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any of the screens this activity starts records
        // another show.
        AnalyticsManager.getInstance().trackAppEvent(this, "clean_result_show");

        AnalyticsManager.getInstance().trackScreen(this, "clean_result_show");
    }

    private void setupSuccessView() {
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        isScroll = getIntent().getBooleanExtra(EXTRA_ISSCROLL, false);
        // Normal mode shows a real result, usually with the size; the else branch shows a fixed
        // "already finished" message with no card.
        if (mode == MODE_NORMAL) {
            switch (type) {
                // No isShowCard is set here, so the bean's own default applies, and createCard
                // returns no card.
                case 3: // compression result
                    setTitleText(getResources().getString(R.string.compressed_success));
                    successInfo.desText = getResources().getString(R.string.clean_total);
                    successInfo.sizeText = selectedSize;
                    successInfo.adText = getString(R.string.clean_total_size, selectedSize);
                    successInfo.successResId = R.drawable.clean_succeess_logo;
                    presenter = new SuccessViewPresent(this, rootLayout, successInfo, new SuccessViewPresent.ViewCallback() {
                        @Override
                        public View createCard() {
                            return null;
                        }

                        @Override
                        public void onAnimationFinished() {

                        }


                    });
                    break;
                case 4: // memory speed-up
                    // The card is shown only when the caller asked for it and there are
                    // deep-memory entries; for example, isScroll true with an empty list gives
                    // false.
                    isScroll = (isScroll && MemoryCleaner.getInstance().getDeepMemoryList().size() > 0);
                    successInfo.isShowCard = isScroll;
                    successInfo.successResId = R.drawable.clean_momory_logo;
                    setTitleText(getString(R.string.memory_speed_up));
                    if (!TextUtils.isEmpty(selectedSize)) {
                        // In count mode, selectedSize is wrapped in the memory_clean_num_up format
                        // for both the headline and the size line, instead of being shown as it
                        // is.
                        if (DeviceUtils.isShowCountMode()) {
                            successInfo.adText = getString(R.string.clean_total_size, getString(R.string.memory_clean_num_up, selectedSize));
                            successInfo.sizeText = getString(R.string.memory_clean_num_up, selectedSize);
                            successInfo.desText = getString(R.string.clean_total);
                        } else {
                            successInfo.adText = getString(R.string.clean_total_size, selectedSize);
                            successInfo.sizeText = selectedSize;
                            successInfo.desText = getString(R.string.clean_total);
                        }
                    }
                    presenter = new SuccessViewPresent(this, rootLayout, successInfo, new SuccessViewPresent.ViewCallback() {

                        @Override
                        public View createCard() {
                            // The presenter calls this when it needs the card, so the list is read
                            // at that time and not when the branch runs.
                            ViewGroup deepCleanCardView = (ViewGroup) View.inflate(CleanSucessActivity.this, R.layout.card_memory, null);
                            View mTxtValue = deepCleanCardView.findViewById(R.id.tv_cache_value);
                            LinearLayout mDeepCleanList = (LinearLayout) deepCleanCardView.findViewById(R.id.lly_deep_list);
                            mTxtValue.setVisibility(View.GONE);

                            TextView mTitle = (TextView) deepCleanCardView.findViewById(R.id.tv_junk_tag);
                            TextView mDescription = (TextView) deepCleanCardView.findViewById(R.id.tv_permisstion_toast);
                            TextView mClean = (TextView) deepCleanCardView.findViewById(R.id.tv_clean);
                            mDeepCleanList.setVisibility(View.VISIBLE);
                            mDescription.setText(CleanSucessActivity.this.getString(R.string.deep_clean_des));
                            mTitle.setText(CleanSucessActivity.this.getString(R.string.deep_speed));
                            mClean.setText(CleanSucessActivity.this.getString(R.string.clean_memory));
                            // Shows at most six app icons; with 10 entries the loop adds 6 icons
                            // of 35dp, each with a 10dp right margin.
                            int listSize = Math.min(MemoryCleaner.getInstance().getDeepMemoryList().size(), 6);
                            for (int index = 0; index < listSize; index++) {
                                ImageView image = new ImageView(CleanSucessActivity.this);
                                image.setImageDrawable(MemoryCleaner.getInstance().getDeepMemoryList().get(index).icon);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DensityUtils.dpToPx(35), (int) DensityUtils.dpToPx(35));
                                layoutParams.rightMargin = (int) DensityUtils.dpToPx(10);
                                mDeepCleanList.addView(image, layoutParams);
                            }
                            // The whole card uses the activity as its click listener, so its id,
                            // not a per-card handler, decides the action.
                            deepCleanCardView.setOnClickListener(CleanSucessActivity.this);
                            return deepCleanCardView;
                        }

                        @Override
                        public void onAnimationFinished() {

                        }


                    });
                    break;
                // Unlike the default branch, this one always shows a card; isScroll only decides
                // whether a cache card comes before the deep-clean card.
                case 8: // cache clean with deep clean card
                    DebugLog.logDebug("isScroll = " + isScroll);
                    successInfo.adText = getString(R.string.has_cleaned) + " " + selectedSize;
                    successInfo.sizeText = selectedSize;
                    successInfo.desText = getString(R.string.has_cleaned);
                    successInfo.isShowCard = true;
                    // Read here as well as in createCard, so cacheSize is set even if the card is
                    // never built; the relaunch and the overlay header read it.
                    cacheSize = getIntent().getLongExtra(EXTRA_CACHE_SIZE, 0l);
                    presenter = new SuccessViewPresent(this, rootLayout, successInfo, new SuccessViewPresent.ViewCallback() {

                        @Override
                        public View createCard() {
                            LinearLayout cardContainer = new LinearLayout(CleanSucessActivity.this);
                            ViewGroup.LayoutParams lay = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            cardContainer.setOrientation(LinearLayout.VERTICAL);
                            cardContainer.setLayoutParams(lay);

                            if (isScroll) {
                                cacheSize = getIntent().getLongExtra(EXTRA_CACHE_SIZE, 0);
                                ViewGroup cacheCardView = (ViewGroup) View.inflate(CleanSucessActivity.this, R.layout.card_cache, null);
                                TextView cacheValue = (TextView) cacheCardView.findViewById(R.id.tv_cache_value);
                                cacheValue.setText(CleanHelper.getInstance().formatSize(cacheSize));
                                cacheCardView.setOnClickListener(CleanSucessActivity.this);
                                cardContainer.addView(cacheCardView);
                            }
                            ViewGroup deepCleanCardView = (ViewGroup) View.inflate(CleanSucessActivity.this, R.layout.deepclean_card, null);
                            // The container has no id set, so taps outside both cards reach the
                            // default case of onNoDoubleClick.
                            cardContainer.setOnClickListener(CleanSucessActivity.this);
                            cardContainer.addView(deepCleanCardView);
                            if (isScroll) {
                                // The card is inflated with a null parent, so it has no layout
                                // params until addView gives it LinearLayout defaults. That is why
                                // this cast works here and why the margin can only be set after
                                // cardContainer.addView.
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) deepCleanCardView.getLayoutParams();
                                // Gives a 5dp gap only when the cache card sits above the
                                // deep-clean card; a lone deep-clean card keeps zero top margin.
                                params.topMargin = (int) DensityUtils.dpToPx(5);
                                deepCleanCardView.requestLayout();
                            }
                            deepCleanCardView.setOnClickListener(CleanSucessActivity.this);
                            return cardContainer;
                        }

                        @Override
                        public void onAnimationFinished() {

                        }


                    });
                    break;
                case 9: // battery
                    // Battery results put the raw selectedSize text in both the headline and the
                    // size line, with an empty description and no card built.
                    DebugLog.logDebug("isScroll = " + isScroll);
                    setTitleText(getResources().getString(R.string.title_battery));
                    successInfo.adText = selectedSize;
                    successInfo.sizeText = selectedSize;
                    successInfo.desText = "";
                    successInfo.isShowCard = isScroll;
                    successInfo.successResId = R.drawable.clean_battery_logo;
                    presenter = new SuccessViewPresent(this, rootLayout, successInfo, new SuccessViewPresent.EmptyCallback());
                    break;
                default:
                    // Used for type 0 (the relaunch after settings) and any type not matched
                    // above; it shows the cache card only when isScroll is true.
                    DebugLog.logDebug("isScroll = " + isScroll);
                    successInfo.adText = getString(R.string.has_cleaned) + " " + selectedSize;
                    successInfo.sizeText = selectedSize;
                    successInfo.desText = getString(R.string.has_cleaned);
                    successInfo.isShowCard = isScroll;
                    cacheSize = getIntent().getLongExtra(EXTRA_CACHE_SIZE, 0l);
                    presenter = new SuccessViewPresent(this, rootLayout, successInfo, new SuccessViewPresent.ViewCallback() {
                        @Override
                        public View createCard() {
                            // Re-read so the card shows the intent value even if cacheSize was
                            // changed after setup.
                            cacheSize = getIntent().getLongExtra(EXTRA_CACHE_SIZE, 0l);
                            ViewGroup cacheCardView = (ViewGroup) View.inflate(CleanSucessActivity.this, R.layout.card_cache, null);
                            TextView cacheValue = (TextView) cacheCardView.findViewById(R.id.tv_cache_value);
                            cacheValue.setText(CleanHelper.getInstance().formatSize(cacheSize));
                            cacheCardView.setOnClickListener(CleanSucessActivity.this);
                            return cacheCardView;
                        }

                        @Override
                        public void onAnimationFinished() {

                        }

                    });
                    break;
            }
        } else {
            // Java matches cases 2, 4 and 9 even though default is written first; every other type
            // gets the generic finish text.
            switch (type) {
                default:
                    successInfo.adText = getString(R.string.have_clean_finish);
                    successInfo.sizeText = "";
                    successInfo.desText = getString(R.string.have_clean_finish);
                    break;
                case 2: // CPU cooling
                    setTitleText(getString(R.string.cpu_cooling, "CPU"));
                    successInfo.adText = getString(R.string.cooling_cpu, "CPU");
                    successInfo.desText = getString(R.string.cooling_cpu, "CPU");
                    successInfo.successResId = R.drawable.cool_cpu_logo;
                    // In the CPU case, sizeText holds an advice line, so it is drawn smaller (16)
                    // and half white instead of as a size figure.
                    successInfo.sizeTextColor = getResources().getColor(R.color.half_white);
                    successInfo.sizeTextSize = 16;
                    successInfo.sizeText = getString(R.string.cool_cpu_method);
                    break;
                case 4://清理状态的界面
                    setTitleText(getString(R.string.memory_speed_up));
                    successInfo.adText = getString(R.string.just_optimized);
                    successInfo.sizeText = "";
                    successInfo.desText = getString(R.string.just_optimized);
                    successInfo.successResId = R.drawable.clean_momory_logo;
                    break;

                case 9:
                    setTitleText(getResources().getString(R.string.title_battery));
                    successInfo.adText = getString(R.string.battery_has_good);
                    successInfo.sizeText = "";
                    successInfo.desText = getString(R.string.battery_has_good);
                    successInfo.successResId = R.drawable.clean_battery_logo;
                    break;
            }
            // This mode never builds a card, so a callback with no card is enough.
            presenter = new SuccessViewPresent(this, rootLayout, successInfo, new SuccessViewPresent.EmptyCallback());
        }
        // Each branch of both switches assigns presenter, so it is non-null here.
        presenter.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.getInstance().trackContextEvent(this, "clean_result_show");
    }

    @Override
    public void finish() {
        // Each finish path also dismisses the presenter's popup so it does not stay on screen
        // after the activity.
        super.finish();
        DebugLog.logDebug("finish >>>>>>>>>>>>>>");
        if (presenter != null) {
            presenter.dismissPopup();
        }
    }


    @Override
    protected void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.lly_system_cache:
                // With overlay permission, the memory type (4) opens the memory deep clean
                // directly and any other type starts the accessibility guide. Without it,
                // FriendlyReminderActivity is shown, and its OK result replays this click from
                // onActivityResult.
                if (OverlayPermissionHelper.getInstance().hasOverlayPermission()) {
                    if (type == 4) {
                        startActivity(new Intent(this, MemoryDeepCleanActivity.class));
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_DUPLICATE_CLEAN_CACHE_AUTH);
                        // The overlay lives in the WindowManager and not in this activity's
                        // window, so it must be removed before finishing or it would stay on
                        // screen.
                        onHideShaddowView(null);
                        finish();
                    } else {
                        AccessibilityUtil.startAccessibilityGuide(this, REQUEST_CACHE_PERMISSION, getString(R.string.permission_guid_tips_cache));
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_DUPLICATE_CLEAN_CACHE_NO_AUTH);
                    }
                } else {
                    startActivityForResult(new Intent(this, FriendlyReminderActivity.class), REQUEST_DEEP_CLEAN);
                }
                break;
            case R.id.lly_deepclean_card:
                // The result arrives in onGranted or onDenied with REQUEST_DEEP_CLEAN; only a
                // grant opens DeepCleanActivity.
                requestPermissionWithCode(Manifest.permission.WRITE_EXTERNAL_STORAGE, this, REQUEST_DEEP_CLEAN);
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_DEEP_CLEAN_TOOL_CARD);
                break;
            default:
                super.onNoDoubleClick(view);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        DebugLog.logDebug("requestCode = " + requestCode + "resultCode = " + resultCode);
        // Only RESULT_OK is acted on; a cancelled or failed sub-screen leaves this screen
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CACHE_PERMISSION://opensetting
                        // Without the cache card flow (isScroll false) the guide's success simply
                        // closes this screen; otherwise it goes on to the settings helper with the
                        // overlay.
                        if (!isScroll) {
                            onHideShaddowView(null);
                            finish();

                        } else {
                            openCleanSettings();
                        }
                        break;
                    case REQUEST_SETTINGS:
                        // Relaunches this screen with only the size and result extras, so type is
                        // 0, mode is normal and isScroll is false: the default branch with no
                        // card. FLAG_ACTIVITY_NEW_TASK is set on this launch.
                        Intent intent5 = new Intent(this, CleanSucessActivity.class);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent5.putExtra(EXTRA_SIZE, CleanHelper.getInstance().formatSize(cacheSize));
                        intent5.putExtra(EXTRA_RESULT, RESULT_OK);
                        startActivity(intent5);
                        onHideShaddowView(null);
                        finish();
                        break;
                    case REQUEST_DEEP_CLEAN:
                        try {
                            // Reached after FriendlyReminderActivity returns OK; if the cache card
                            // is on screen its click is replayed, which now re-checks the overlay
                            // permission. Errors here are swallowed so the screen stays usable.
                            View cacheCard = findViewById(R.id.lly_system_cache);
                            if (cacheCard != null)
                                onNoDoubleClick(cacheCard);
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    public void openCleanSettings() {
        // The overlay is added before the helper starts so it covers the screen while the helper
        // runs; the relaunch, the deep-clean finish event or a HideShaddowViewEvent removes it.
        showShadowView();
        // Below Android O the helper gets the storage clean type; on O and above it gets the cache
        // clean type. Both results come back as REQUEST_SETTINGS.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent3 = new Intent(this, SettingHelperActivity.class);
            intent3.putExtra("cleanType", "nox_app_storage_clean");
            intent3.putExtra("isRunning", true);
            startActivityForResult(intent3, REQUEST_SETTINGS);
        } else {
            Intent intent3 = new Intent(this, SettingHelperActivity.class);
            intent3.putExtra("cleanType", "nox_app_cache_clean");
            intent3.putExtra("isRunning", true);
            startActivityForResult(intent3, REQUEST_SETTINGS);
        }
    }

    public void showShadowView() {
        try {
            if (windowManager == null) {
                // The application context's window service is used, so the overlay is not attached
                // to this activity's own window.
                windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }
            shadowView = initTopBar(true);
            shadowView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Adding the overlay needs the layout params from the overlay permission helper; if
            // adding fails, the error is only logged and the settings flow still starts.
            windowManager.addView(shadowView, OverlayPermissionHelper.getInstance().createLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sucleaner", "cant not pop shadow!!!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideShaddowView(HideShaddowViewEvent event) {
        try {
            if (windowManager != null && shadowView != null) {
                windowManager.removeViewImmediate(shadowView);
                shadowView = null;
            }
        } catch (Exception e) {
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceDeepCleanFinish(DeepCleanFinishEvent event) {
        // Only clean states 0 and 1 forward to a new result screen; any other state is ignored.
        switch (event.getCleanState()) {
            case 0:
            case 1:
                // forward only once even if several finish events arrive
                if (!deepCleanForwarded) {
                    deepCleanForwarded = true;
                    // Same relaunch as the REQUEST_SETTINGS result: the formatted cacheSize with
                    // no type, so the default branch with no card.
                    Intent successIntent = new Intent(this, CleanSucessActivity.class);
                    successIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    successIntent.putExtra(EXTRA_SIZE, CleanHelper.getInstance().formatSize(cacheSize));
                    successIntent.putExtra(EXTRA_RESULT, RESULT_OK);
                    startActivity(successIntent);
                    onHideShaddowView(null);
                    finish();
                }
                break;
        }
    }

    /**
     * Builds the overlay content: a 48dp transparent title row with a back button, a title and a
     * hidden menu item, followed by the top_clean layout filled by CleanJunkViewPresent.
     * fitStatusBar is passed to FitSystemWindowsLinearLayout.
     */
    private LinearLayout initTopBar(boolean fitStatusBar) {
        LinearLayout root = new FitSystemWindowsLinearLayout(this, fitStatusBar);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(lay);
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtils.dpToPx(48)));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.TRANSPARENT);

        final ImageButton titleLeftIcon = new ImageButton(this);
        titleLeftIcon.setId(R.id.top_left_id);
        titleLeftIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) DensityUtils.dpToPx(60)));
        titleLeftIcon.setBackgroundDrawable(null);
        titleLeftIcon.setPadding((int) DensityUtils.dpToPx(10), (int) DensityUtils.dpToPx(10),
                (int) DensityUtils.dpToPx(10), (int) DensityUtils.dpToPx(10));
        // The back button uses the activity as its listener; its id is not a case in
        // onNoDoubleClick, so it falls to the base handling.
        titleLeftIcon.setOnClickListener(this);
        titleLeftIcon.setImageResource(R.drawable.title_back_selector);
        final TextView titleText = new TextView(this);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_32));
        titleText.setText("");
        titleText.setTextColor(Color.WHITE);
        // Zero width with weight 1 lets the title take all the space between the back icon and the
        // menu item.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.weight = 1;
        params2.leftMargin = (int) DensityUtils.dpToPx(8);
        titleText.setLayoutParams(params2);
        titleText.setText(getString(R.string.app_clean));

        TextView mMenuIem = new TextView(this);
        mMenuIem.setId(R.id.top_right_id);
        mMenuIem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_32));
        mMenuIem.setText(getString(R.string.select_all));
        mMenuIem.setTextColor(getResources().getColor(R.color.tab_text_color));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mMenuIem.setPadding((int) DensityUtils.dpToPx(10), (int) DensityUtils.dpToPx(10),
                (int) DensityUtils.dpToPx(10), (int) DensityUtils.dpToPx(10));
        mMenuIem.setLayoutParams(params3);
        mMenuIem.setGravity(Gravity.CENTER);
        // The menu item is built but hidden, so the row shows only the back icon and the title.
        mMenuIem.setVisibility(View.GONE);
        mMenuIem.setOnClickListener(this);


        layout.addView(titleLeftIcon);
        layout.addView(titleText);
        layout.addView(mMenuIem);


        root.addView(layout);


        ViewGroup topContainer = (ViewGroup) View.inflate(this, R.layout.top_clean, null);
        root.addView(topContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundResource(R.drawable.blue_gradient);
        CleanJunkViewPresent present = new CleanJunkViewPresent(this, topContainer);
        // Shows cacheSize as it is when the overlay is built; later changes to the field do not
        // update it.
        present.showSize(cacheSize);
        return root;
    }


    @Override
    public void onGranted(String permission, int requestCode) {
        // Only the deep-clean storage request is acted on; other request codes are ignored, and
        // onDenied does nothing, so a refusal just leaves this screen as it is.
        if (requestCode == REQUEST_DEEP_CLEAN) {
            startActivity(new Intent(this, DeepCleanActivity.class));
        }
    }

    @Override
    public void onDenied(String permission, int requestCode) {

    }
}
