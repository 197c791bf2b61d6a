/*
 * Drives the app-cache clean screen: it scans for junk, lets the user choose what to remove, then
 * runs the clean with an animated countdown, sometimes under a full-screen system overlay.
 * Scanning starts from onAttachedToWindow, the choice dialog callbacks, the usage access settings
 * return or an openscan intent. Scan results reach the main thread through EventBus subscribers
 * and sit in the shared cleanTypes list that the expandable adapter shows. A click on the clean
 * button branches on the CleanFileHelper state. Confirming trims cleanTypes to the chosen entries
 * in startClean and starts a ProgressCountdown, whose threshold the finish events lower until a
 * size of zero or a cancelled overlay leads to the success screen.
 */
package com.su.app.cleaner.module.cleanapp;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.ralrilor.app.cleaner.model.BaseJunk;
import com.ralrilor.app.cleaner.model.Cache;
import com.ralrilor.app.cleaner.model.CleanItem;
import com.ralrilor.app.cleaner.model.CleanType;
import com.ralrilor.app.cleaner.model.eventbus.CleanItemFinishedEvent;
import com.ralrilor.app.cleaner.model.eventbus.DeepCleanFinishEvent;
import com.ralrilor.app.cleaner.model.eventbus.HideShaddowViewEvent;
import com.ralrilor.app.cleaner.model.eventbus.JunkScanFinishEvent;
import com.ralrilor.app.cleaner.model.eventbus.JunklistNotifyEvent;
import com.ralrilor.app.cleaner.model.eventbus.UninstallAppEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.permission.PermissionCallback;
import com.su.app.cleaner.common.permission.overlay.OverlayPermissionHelper;
import com.su.app.cleaner.common.listener.CleanActionListener;
import com.su.app.cleaner.common.listener.OffsetListener;
import com.su.app.cleaner.common.listener.SimpleAnimatorListener;
import com.su.app.cleaner.common.listener.ValueChangeListener;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.ui.permission.PermissionDialogActivity;
import com.su.app.cleaner.common.utils.AccessibilityUtil;
import com.su.app.cleaner.common.utils.AppCacheUtils;
import com.su.app.cleaner.common.utils.AppCleanService;
import com.su.app.cleaner.common.utils.CleanConfirmHelper;
import com.su.app.cleaner.common.utils.DebugLog;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.common.utils.ProgressCountdown;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.common.widget.CleanBubbleView;
import com.su.app.cleaner.common.widget.FitSystemWindowsLinearLayout;
import com.su.app.cleaner.common.widget.FrezeeExpandList;
import com.su.app.cleaner.common.widget.NoxBallView2;
import com.su.app.cleaner.common.widget.ScrollLinearLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ValueChangeListener for the countdown callbacks onLongChanged and onIntChanged,
 * OffsetListener for the freeze layout wired in initViews, and the adapter's SizeChangeListener so
 * selection totals reach selectedTotal.
 */
public class CleanFilesActivity extends BaseActivity implements
        ValueChangeListener, OffsetListener, CleanExpandableAdapter.SizeChangeListener {

    /**
     * Helper states read and written through cleanFileHelper.getState() and setState(); startClean
     * sets STATE_DONE, while finish() and onDestroy() move the helper to STATE_CLEANING.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_SCANNED = 1;
    public final static int STATE_CLEANING = 2;
    public final static int STATE_DONE = 3;

    /**
     * The clean button switch compares cleanFileHelper.getState() against these values, so they
     * share numbers with the STATE_ constants: a helper in STATE_SCANNED (1) takes the
     * ACTION_CLEAN branch and one in STATE_CLEANING (2) takes the ACTION_CONFIRM branch.
     */
    public final static int ACTION_CLEAN = 1;
    public final static int ACTION_CONFIRM = 2;
    public final static int ACTION_FINISH = 3;
    public final static int ACTION_BACK = 4;

    private View middleView;
    private View topView;
    private View openAssistLayout;
    private TextView openAssistText;
    private TextView scanPathText;
    private TextView sizeText, sizeUnitText;
    private TextView suggestText;
    private TextView cleanButton;
    private ProgressBar progressBar;
    private NoxBallView2 ballView;
    private FrezeeExpandList expandList;
    private ScrollLinearLayout freezeLayout;
    private CleanExpandableAdapter adapter;
    /**
     * junkPresent drives the size and name display in the in-layout top view; shadowJunkPresent
     * stays null until initTopBar builds the overlay, so every use of it is null-checked.
     */
    private CleanJunkViewPresent junkPresent;
    private CleanJunkViewPresent shadowJunkPresent;
    private CleanBubbleView bubbleView;
    /**
     * Loops the scan progress bar until onScanFinished ends it.
     */
    private ObjectAnimator progressAnimator;
    private ValueAnimator animator;

    /**
     * Shared by the adapter, the event handlers and the clean thread; as a CopyOnWriteArrayList it
     * lets startClean remove entries inside its own for-each loop, because the loop walks a
     * snapshot taken when it began.
     */
    private List<CleanType> cleanTypes = new CopyOnWriteArrayList<>();

    public CleanFileHelper cleanFileHelper;

    private LinearLayout shadowLayout;

    /**
     * Set only by showShadowView and never cleared, so once an overlay has been shown it stays
     * non-null; onUpdateCleanItemFinish uses that to tell the overlay path from the plain one.
     */
    public WindowManager windowManager;

    private ViewGroup contentView;

    /**
     * Latest selected byte total reported through onSelectedSizeChanged; ACTION_CONFIRM refuses to
     * start on 0, and startClean seeds pendingSize and the countdown with it.
     */
    public long selectedTotal;

    public List<CleanType> getCleanTypes() {
        return cleanTypes;
    }

    /**
     * Set to 1 by the choice dialog's onStart and to 0 by onCancel; onDone reads it to choose
     * between opening usage access settings and scanning without system caches.
     */
    int permissionState = 0;

    /**
     * Registered in onCreate and unregistered in onDestroy, once each per activity instance.
     */
    private final CleanFileHelper.CleanAppReciver appRemovedReceiver = new CleanFileHelper.CleanAppReciver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks an in-app clean as running; finish() sets it back to false.
        CleanHelper.getInstance().inAppClean = true;
        // Needed for every @Subscribe method below to receive scan, list, uninstall, finish and
        // overlay events.
        EventBus.getDefault().register(this);
        IntentFilter removedFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        // Package removal broadcasts carry a package: data URI, so without this scheme the filter
        // would match none of them.
        removedFilter.addDataScheme("package");
        registerReceiver(appRemovedReceiver, removedFilter);
        contentView = (ViewGroup) View.inflate(this, R.layout.activity_clean_files, null);
        setContentViewWithBar(contentView, true);
        setRootBackground(R.drawable.clean_shape_bg);
        setLeftIcon(R.drawable.title_back_selector);
        setTitleText(getString(R.string.app_clean));
        // initViews ends by calling initData, so the adapter, the helper and the progress
        // animation all exist once onCreate returns.
        initViews();
    }

    private void initViews() {
        freezeLayout = (ScrollLinearLayout) findViewById(R.id.freeze_view);
        expandList = (FrezeeExpandList) findViewById(R.id.scroll_listview_id);
        // The list starts frozen during the scan; onScanFinished unfreezes it and ACTION_CONFIRM
        // freezes it again for the clean.
        expandList.setFreeze(true);
        ballView = (NoxBallView2) findViewById(R.id.nox_scrolling_ball);
        // The ball starts hidden and fades in with the confirm animation.
        ballView.setAlpha(0f);
        sizeText = (TextView) findViewById(R.id.tv_size);
        sizeUnitText = (TextView) findViewById(R.id.tv_size_unit);
        cleanButton = (TextView) findViewById(R.id.txt_clean);
        cleanButton.setOnClickListener(this);
        topView = findViewById(R.id.scroll_topview_id);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        openAssistLayout = findViewById(R.id.lly_open_ass);
        openAssistText = (TextView) findViewById(R.id.tv_open_assible);
        scanPathText = (TextView) findViewById(R.id.tv_scan_path);
        suggestText = (TextView) findViewById(R.id.txt_suggest);
        middleView = findViewById(R.id.middle_view);
        // The button reads as stop during the scan; onScanFinished and onSelectedSizeChanged
        // replace the text later.
        cleanButton.setText(getString(R.string.stop_scan));

        bubbleView = (CleanBubbleView) findViewById(R.id.clean_bubble);
        bubbleView.setVisibility(View.GONE);
        freezeLayout.setListener(this);
        junkPresent = new CleanJunkViewPresent(this, topView);
        // Posted so it runs after the first layout pass, when topView.getHeight() returns the
        // measured height instead of 0.
        freezeLayout.post(new Runnable() {
            @Override
            public void run() {
                // The spacer takes three quarters of the top view and the layout is scrolled past
                // it, so the list starts below the header; with an 800 px top view the spacer is
                // 600 px and the scroll offset is 600.
                middleView.getLayoutParams().height = topView.getHeight() * 3 / 4;
                middleView.requestLayout();
                freezeLayout.scrollTo(0, middleView.getLayoutParams().height);

                // Pushes the size texts down inside the header. With an 800 px top view, density 1
                // and a 40 px size text, distance is 700 - 175 - 20 = 505 px; the confirm
                // animation later shrinks these offsets to 0.
                int distance = topView.getHeight() * 7 / 8 - (int) DensityUtils.dpToPx(175) - sizeText.getHeight() / 2;
                DebugLog.logDebug("distance = " + distance + " mFlayoutTop"
                        + ".getHeight()/3=" + topView.getHeight() / 2);
                sizeText.setTranslationY(distance);
                sizeUnitText.setTranslationY(distance);
                suggestText.setTranslationY(distance);
            }
        });
        initData();
    }

    private void initData() {
        // Created here because every scan entry point below calls collectAppCaches on it.
        cleanFileHelper = new CleanFileHelper(this);
        adapter = new CleanExpandableAdapter(this, cleanTypes, this);
        expandList.setAdapter(adapter);

        // Runs 0 to 100 every 2 seconds at a constant rate as an open-ended scan indicator;
        // onScanFinished pauses it, ends it and pins the bar at 100.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
        progressAnimator.setDuration(2000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) getApplicationContext()
                    .getSystemService(Context.APP_OPS_SERVICE);
            // Checks the usage stats app op for this uid and package; only MODE_ALLOWED counts as
            // granted.
            boolean isMode = appOpsManager.checkOpNoThrow("android:get_usage_stats",
                    android.os.Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED;
            if (isMode) {
                updateOpenAssistVisibility();
                // AsyncTask.execute runs collectAppCaches on the serial background executor, off
                // the main thread.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        cleanFileHelper.collectAppCaches();
                    }
                });
            } else {

                // Without usage access the user is asked; permissionState records the choice, and
                // onDone scans without system caches when it is 0 and asks for usage access when
                // it is 1.
                CleanConfirmHelper.showChoiceDialog(this, 1,
                        new CleanActionListener() {
                            @Override
                            public void onStart() {
                                permissionState = 1;
                            }

                            @Override
                            public void onCancel() {
                                permissionState = 0;
                            }

                            @Override
                            public void onDone() {
                                if (permissionState == 0) {
                                    // The flag is set before the background task is queued, so
                                    // collectAppCaches runs with system caches skipped.
                                    cleanFileHelper.skipSystemCache = true;
                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            cleanFileHelper.collectAppCaches();
                                        }
                                    });
                                } else {
                                    requestUsageAccess();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Shows the accessibility prompt row only when overlay permission is held, usage stats are
     * reachable (API 23 to 25, or access granted) and the accessibility service is off; below API
     * 23 both usage checks are false, so the row stays hidden.
     */
    private void updateOpenAssistVisibility() {
        boolean shouldShow = false;
        if (OverlayPermissionHelper.getInstance().hasOverlayPermission() && (isBetweenApi23And25() || hasUsageStatsPermission()) && !AccessibilityUtil.isAccessibilityServiceEnabled(getApplicationContext())) {
            shouldShow = true;
            // The click listener is attached only when the row is shown; hiding the row later
            // leaves the listener in place.
            openAssistText.setOnClickListener(this);
        }
        // The row and its divider always change visibility together.
        openAssistLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        findViewById(R.id.divider_open_ass).setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.logDebug("onNewIntent >>>>>>>>>>");
        // The extra defaults to false, so only the intent built by the op listener, which sets
        // openscan, refreshes the prompt row and starts a fresh scan.
        if (intent.getBooleanExtra("openscan", false)) {
            updateOpenAssistVisibility();
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    cleanFileHelper.collectAppCaches();
                }
            });
        }
    }

    /**
     * Kept so the op listener can re-check the mode and onDestroy can stop watching; null until
     * requestUsageAccess runs.
     */
    AppOpsManager appOpsManager;

    /**
     * Called when the usage stats op changes while it is being watched from requestUsageAccess.
     */
    AppOpsManager.OnOpChangedListener listener = new AppOpsManager.OnOpChangedListener() {
        @Override
        public void onOpChanged(String op, String packageName) {
            // Returns early if the callback arrives before requestUsageAccess has stored the
            // manager.
            if (appOpsManager == null) {
                return;
            }
            boolean isMode = appOpsManager.checkOpNoThrow("android:get_usage_stats",
                    android.os.Process.myUid(), getApplicationContext().getPackageName())
                    == AppOpsManager.MODE_ALLOWED;
            // permissionHandled makes this block run at most once, and a finishing activity is
            // ignored.
            if (isMode && !permissionHandled && !isFinishing()) {
                permissionHandled = true;
                // Watching stops before the storage permission request, so later op changes do not
                // call back again.
                appOpsManager.stopWatchingMode(this);
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                    @Override
                    public void onGranted(String permission, int requestCode) {
                        // Starts this same activity with openscan set; onNewIntent turns that
                        // extra into a fresh scan.
                        Intent intent = new Intent(CleanFilesActivity.this, CleanFilesActivity.class);
                        intent.putExtra("openscan", true);
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(String permission, int requestCode) {

                    }
                });
            }
        }
    };

    /**
     * Written and read in the op listener; volatile keeps the once-only check visible to whichever
     * thread delivers the callback.
     */
    private volatile boolean permissionHandled = false;

    /**
     * Starts watching the op before opening the settings screen so a grant made there is seen;
     * request code 4 brings the return into onActivityResult.
     */
    public void requestUsageAccess() {
        appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, getApplicationContext().getPackageName(), listener);
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 4);
        // After 600 ms a guide activity is started over the settings screen, unless this activity
        // is finishing or destroyed by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), PermissionDialogActivity.class);
                // NEW_TASK is needed because the start goes through the application context rather
                // than an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", getString(R.string.permission_guid_tips_memory));
                getApplicationContext().startActivity(intent);
            }
        }, 600);
    }

    @Override
    public void onNoDoubleClick(View v) {
        DebugLog.logDebug("onNoDoubleClick");
        int id = v.getId();
        switch (id) {
            case R.id.tv_open_assible:
                AccessibilityUtil.startAccessibilityGuide(this, 1,
                        getString(R.string.permission_guid_tips_cache));
                break;
            case R.id.txt_clean:
                // The helper state number selects the branch below by matching it against the
                // ACTION_ constants.
                int action = cleanFileHelper.getState();
                switch (action) {
                    case ACTION_CLEAN:
                        // Marks the helper as cleaning and leaves the screen; finish() sets the
                        // same state again.
                        cleanFileHelper.setState(STATE_CLEANING);
                        finish();
                        break;
                    case ACTION_CONFIRM:
                        // With nothing selected the clean does not start and the screen stays as
                        // it is.
                        if (selectedTotal == 0) {
                            Toast.makeText(getApplicationContext(), R.string.deepclean_toast_check_none, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        expandList.setFreeze(true);
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_APP_CLEAN);
                        // startClean trims cleanTypes and starts the countdown before the
                        // animation begins, so the countdown runs alongside the 1 second
                        // transition.
                        startClean();
                        // Each frame multiplies the current translations and scroll by (1 -
                        // value), so they shrink toward 0 and reach it at value 1; a 505 px offset
                        // becomes 454.5 px at value 0.1, then 363.6 px at value 0.2.
                        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                        long animDuration = 1000;
                        animator.setDuration(animDuration);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float currentValue = (float) animation.getAnimatedValue();
                                freezeLayout.setPercent(currentValue);
                                float last = sizeText.getTranslationY();
                                sizeText.setTranslationY(last * (1 - currentValue));
                                sizeUnitText.setTranslationY(sizeUnitText.getTranslationY() * (1 - currentValue));
                                suggestText.setTranslationY(suggestText.getTranslationY() * (1 - currentValue));
                                suggestText.setAlpha(1 - currentValue);
                                freezeLayout.scrollTo(0, (int) (freezeLayout.getScrollY() * (1 - currentValue)));
                                ballView.setAlpha(currentValue);
                            }
                        });
                        animator.start();
                        // Added after start() and still called, because the end callback arrives
                        // on a later main-thread frame; the bubble appears only once the
                        // transition is over.
                        animator.addListener(new SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                bubbleView.setVisibility(View.VISIBLE);
                            }
                        });
                        // The clean itself waits the same animDuration, then runs on the AsyncTask
                        // thread pool so it does not block the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If startClean removed every type there is nothing to
                                        // clean, and the success screen opens directly.
                                        if (cleanTypes.isEmpty()) {
                                            cleanFileHelper.startSuccessActivity();
                                        } else {
                                            cleanFileHelper.cleanAll();
                                        }
                                    }
                                });
                            }
                        }, animDuration);
                        break;
                    case ACTION_FINISH:
                        break;
                    case ACTION_BACK:
                        adapter.notifyDataSetChanged();
                        finish();
                        break;
                }
                break;
            default:
                // Removes any overlay before the base class handles the click.
                onHideShaddowView(new HideShaddowViewEvent());
                super.onNoDoubleClick(v);
                break;
        }
    }

    @Override
    public void finish() {
        // The rest resets shared state, so every path that closes the screen passes through it,
        // including ACTION_CLEAN and ACTION_BACK.
        super.finish();
        DebugLog.logDebug(">>>>>>>>>>>>>>finish >>>> ");
        // The return is tracked only when startClean had set STATE_DONE.
        if (cleanFileHelper != null && cleanFileHelper.getState() == STATE_DONE) {
            AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSTION_APP_CLEAN_RETURN);
        }
        // Leaves the helper in STATE_CLEANING whatever its previous state was.
        cleanFileHelper.setState(STATE_CLEANING);
        // Removes the overlay, if one is attached, so it does not outlive the activity.
        onHideShaddowView(null);
        CleanHelper.getInstance().inAppClean = false;
    }

    //开始清理：移除未选中的项并启动清理进度倒计时
    private void startClean() {
        // STATE_DONE is what finish() checks to track a return after a clean.
        cleanFileHelper.setState(STATE_DONE);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandList.collapseGroup(i);
        }
        //clean去除为空的item
        int hasOtherEmptyItem = 0;
        // hasAll stays true only if every kept type that is not checkstatus 0 has index 5, or
        // there is no such type; together with the type count it decides whether lastCleanTime is
        // saved.
        boolean hasAll = true;
        for (CleanType type : cleanTypes) {
            // Types with checkstatus 2 leave the list, and those with totalSize 0 are also counted
            // so cleanTypeSize includes them; types with checkstatus 0 stay in the list untouched.
            if (type.checkstatus == 2) {
                cleanTypes.remove(type);
                if (type.totalSize == 0) {
                    hasOtherEmptyItem++;
                }
                continue;
            }
            if (type.checkstatus == 0) {
                continue;
            }
            if (hasAll && type.index != 5) {
                hasAll = false;
            }
            for (CleanItem item : type.cleanItems) {
                // Items with no selection are dropped from the type.
                if (item.selectedCount == 0) {
                    type.cleanItems.remove(item);
                } else {
                    // Only items whose getPIndex() is PART_CACHE or PART_RESIDUE are trimmed
                    // further. Others keep their whole cleanAction list.
                    if (!(item.getPIndex() == CleanFileHelper.PART_CACHE || item.getPIndex() == CleanFileHelper.PART_RESIDUE)) {
                        continue;
                    }
                    // The cast relies on PART_CACHE and PART_RESIDUE items holding a List<Cache>.
                    List<Cache> cleanAction = (List<Cache>) item.cleanAction;
                    // A fully selected item keeps every entry; otherwise entries flagged
                    // ignoreClean are removed, so with 3 of 5 selected and 2 flagged, 3 entries
                    // remain.
                    if (item.selectedCount == cleanAction.size()) {
                        continue;
                    }
                    for (Cache app : cleanAction) {
                        if (app.ignoreClean) {
                            cleanAction.remove(app);
                        }
                    }
                }
            }
        }
        // The accessibility prompt row is hidden for the clean phase.
        openAssistLayout.setVisibility(View.GONE);
        findViewById(R.id.divider_open_ass).setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        // The system cache path applies only when the cache type survived the trim and
        // systemCleanItem has clean type 0.
        if (cleanTypes.contains(cleanFileHelper.cacheType)
                && cleanFileHelper.systemCleanItem.getCleanType() == 0) {

            // Up to API 22 the caches are freed through AppCacheUtils directly; from API 23 the
            // overlay is shown only with overlay permission, the accessibility service on and some
            // system cache selected.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                AppCacheUtils.getInstance().freeStorageAndNotify(
                        getApplicationContext().getPackageManager());
            } else if (isBetweenApi23And25() || hasUsageStatsPermission()) {
                if (OverlayPermissionHelper.getInstance().hasOverlayPermission()
                        && AccessibilityUtil.isAccessibilityServiceEnabled(getApplicationContext())
                        && cleanFileHelper.systemCleanItem.selectedCount > 0) {
                    showShadowView();
                }
            }
        }

        // Adds back the removed empty types: with 5 types where one checkstatus 2 type had
        // totalSize 0, cleanTypeSize is 4 + 1 = 5.
        int cleanTypeSize = cleanTypes.size() + hasOtherEmptyItem;
        junkPresent.showSize(selectedTotal);
        if (null != shadowJunkPresent) {
            shadowJunkPresent.showSize(selectedTotal);
        }
        // lastCleanTime is saved only when the count is 5, or 4 on Android O and later, and hasAll
        // still holds.
        if ((cleanTypeSize == 5 || (cleanTypeSize == 4 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O))
                && hasAll) {
            SpHelper.edit2().putLong("lastCleanTime", System.currentTimeMillis()).apply();
        }

        // pendingSize starts at the full selection, and onUpdateCleanItemFinish subtracts each
        // finished type from it.
        pendingSize = selectedTotal;
        // The countdown gets 2000, the type count and the selected total, and reports back through
        // this activity's ValueChangeListener methods.
        countDownTimer = new ProgressCountdown(2000, cleanTypes.size(), selectedTotal, this);
        countDownTimer.start();
    }

    /**
     * Created in startClean; the finish event handlers call setThreshold on it.
     */
    private ProgressCountdown countDownTimer;

    /**
     * Bytes still to be cleaned, lowered once per finished type.
     */
    long pendingSize = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanningUpdateProgress(BaseJunk junk) {
        junkPresent.addSize(junk.totalSize);
        if (TextUtils.isEmpty(junk.path)) {
            return;
        }
        scanPathText.setText(getResources().getString(R.string.scan_path, junk.path));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListJunk(JunklistNotifyEvent event) {
        adapter.notifyDataSetChanged();
    }

    /**
     * An app uninstalled while the list shows leaves the app cache group: the system deleted its
     * folders with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUninstalled(UninstallAppEvent event) {
        // Only PART_CACHE groups are searched; each removed item's total and selected sizes come
        // off its group before updateCheckStatus recomputes the group's check state.
        for (CleanType cleanType : cleanTypes) {
            if (cleanType.type != CleanFileHelper.PART_CACHE) {
                continue;
            }
            for (CleanItem item : cleanType.cleanItems) {
                if (event.packageName.equals(item.getPackageName())) {
                    cleanType.cleanItems.remove(item);
                    cleanType.totalSize -= item.totalSize;
                    cleanType.selectedSize -= item.selectedSize;
                }
            }
            CleanFileHelper.updateCheckStatus(cleanType);
        }
        // The list and the adapter's total are refreshed once, after every group has been
        // processed.
        adapter.notifyDataSetChanged();
        adapter.refreshTotalSize();
    }

    /**
     * Count of CleanItemFinishedEvent already handled, which is also the cleanTypes index of the
     * type the next event finishes.
     */
    private volatile int finishedCount = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onUpdateCleanItemFinish(CleanItemFinishedEvent event) {
        // On the first event of the overlay path, the system cache item's selected size is taken
        // out of the first type, so pendingSize drops only by the rest; a 500 byte first type
        // holding a 200 byte system item subtracts 300.
        if (null != windowManager && finishedCount == 0) {
            if (cleanTypes.get(0).cleanItems.contains(cleanFileHelper.systemCleanItem)) {
                cleanTypes.get(finishedCount).selectedSize = cleanTypes.get(finishedCount).selectedSize
                        - cleanFileHelper.systemCleanItem.selectedSize;
            }
        }
        // With types of 100 and 200 bytes and selectedTotal 300, pendingSize goes from 300 to 200
        // to 0, and each value becomes the countdown threshold.
        pendingSize -= cleanTypes.get(finishedCount).selectedSize;
        countDownTimer.setThreshold(pendingSize);
        finishedCount++;
        // With the overlay path, the last type's event is what calls openSettingHelper. Without it,
        // this method never ends the clean.
        if (finishedCount == cleanTypes.size() && null != windowManager) {
            cleanFileHelper.openSettingHelper();
        }
    }

    boolean deepCleanStarted = false;
    boolean cleanCancelled = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceDeepCleanFinish(DeepCleanFinishEvent event) {
        DebugLog.logDebug("onForceDeepCleanFinish deepCleanFinishEvent.getCleanState() = " + event.getCleanState());
        switch (event.getCleanState()) {
            case 0:
            case 1:
                if (!deepCleanStarted) {
                    deepCleanStarted = true;
                    if (cleanCancelled) {
                        cleanFileHelper.startSuccessActivity();
                    } else {
                        countDownTimer.setThreshold(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanFinished(JunkScanFinishEvent event) {
        DebugLog.logDebug("onScanFinished = ");
        updateOpenAssistVisibility();
        progressAnimator.pause();
        progressAnimator.end();
        progressBar.setProgress(100);
        // Pivots sit at the bottom-right of the number and the bottom-left of the unit, the points
        // any scale or rotation of each view is taken about.
        sizeText.setPivotX(sizeText.getWidth());
        sizeText.setPivotY(sizeText.getHeight());
        sizeUnitText.setPivotX(0);
        sizeUnitText.setPivotY(sizeUnitText.getHeight());
        expandList.setFreeze(false);
        cleanButton.setText(R.string.clean);
        adapter.notifyDataSetChanged();
        adapter.refreshTotalSize();
        suggestText.setAlpha(1f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("jdoe", "requestCode = " + requestCode + "resultCode == " + resultCode);
        switch (requestCode) {
            // Request code 1 is the same number passed to startAccessibilityGuide; on success the
            // prompt row fades out over 1 second and is then hidden with its divider.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    openAssistLayout.animate().alpha(0).setDuration(1000).setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            openAssistLayout.setVisibility(View.GONE);
                            findViewById(R.id.divider_open_ass).setVisibility(View.GONE);
                        }
                    }).start();
                }
                break;
            case 3:
                // Request code 3 opens the success screen whatever the result code.
                cleanFileHelper.startSuccessActivity();
                break;
            case 4:
                // Leaving the usage access screen without RESULT_OK falls back to the same
                // skipSystemCache = true then collectAppCaches() as declining the dialog.
                if (resultCode != Activity.RESULT_OK) {
                    cleanFileHelper.skipSystemCache = true;
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            cleanFileHelper.collectAppCaches();
                        }
                    });
                } else {
                    DebugLog.logDebug("0000000000000000000000jkjkj ");
                }
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSelectedSizeChanged(long size) {
        selectedTotal = size;
        scanPathText.setText(getResources().getString(R.string.selected_size, CleanHelper.getInstance().formatSize(selectedTotal)));
        if (size == 0) {
            cleanButton.setText(R.string.done);
        } else {
            cleanButton.setText(R.string.clean);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving while still in STATE_SCANNED moves the helper to STATE_CLEANING before
        // clearCleanItemMap().
        if (cleanFileHelper.getState() == STATE_SCANNED) {
            cleanFileHelper.setState(STATE_CLEANING);
        }
        // The watcher is removed only if requestUsageAccess had created the manager.
        if (null != appOpsManager) {
            appOpsManager.stopWatchingMode(listener);
        }
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(appRemovedReceiver);
        cleanFileHelper.clearCleanItemMap();
    }

    /**
     * Adds the overlay built by initTopBar to the window manager with the overlay helper's layout
     * parameters; exceptions are logged and swallowed, so the clean goes on without the overlay.
     */
    public void showShadowView() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }
            shadowLayout = initTopBar(true);
            // Lets the overlay content extend under the status bar while keeping a stable layout
            // inset.
            shadowLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            windowManager.addView(shadowLayout, OverlayPermissionHelper.getInstance().createLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("sucleaner", "cant not pop shadow!!!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onHideShaddowView(HideShaddowViewEvent event) {
        try {
            if (null != windowManager && null != shadowLayout) {
                windowManager.removeViewImmediate(shadowLayout);
                shadowLayout = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the overlay: a 48 dp transparent bar with a back button and a title, above the
     * inflated top_clean layout on a gradient; shadowJunkPresent is bound to that layout so size
     * and name updates reach both displays.
     */
    private LinearLayout initTopBar(boolean upperShaddow) {
        FitSystemWindowsLinearLayout root = new FitSystemWindowsLinearLayout(this, upperShaddow);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(params);

        LinearLayout topbar = new LinearLayout(this);
        LinearLayout.LayoutParams topBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) DensityUtils.dpToPx(48));
        int padding = (int) DensityUtils.dpToPx(10);
        topbar.setLayoutParams(topBarParams);
        topbar.setOrientation(LinearLayout.HORIZONTAL);
        topbar.setGravity(Gravity.CENTER_VERTICAL);
        topbar.setBackgroundColor(Color.TRANSPARENT);

        ImageButton leftIcon = new ImageButton(this);
        leftIcon.setId(R.id.top_left_id);
        LinearLayout.LayoutParams left = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, (int) DensityUtils.dpToPx(60));
        leftIcon.setLayoutParams(left);
        leftIcon.setBackgroundDrawable(null);
        leftIcon.setPadding(padding, padding, padding, padding);
        // Back on the overlay cancels: cleanCancelled lets the next deep clean finish event open
        // the success screen, the static cacheList is emptied and AppCleanService is told to stop
        // before the overlay is removed.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanCancelled = true;
                CleanFileHelper.cacheList.clear();
                AppCleanService.stopCleaning();
                onHideShaddowView(null);
            }
        });
        leftIcon.setImageResource(R.drawable.title_back_selector);

        TextView title = new TextView(this);
        LinearLayout.LayoutParams middle = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_32));
        title.setText("");
        title.setTextColor(Color.WHITE);
        middle.weight = 1;
        middle.leftMargin = (int) DensityUtils.dpToPx(8);
        title.setLayoutParams(middle);
        title.setText(getString(R.string.app_clean));

        topbar.addView(leftIcon);
        topbar.addView(title);
        root.addView(topbar);

        ViewGroup topView = (ViewGroup) View.inflate(this, R.layout.top_clean, null);
        root.addView(topView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundResource(R.drawable.blue_gradient);
        NoxBallView2 ballView2 = (NoxBallView2) topView.findViewById(R.id.nox_scrolling_ball);
        ballView2.setAlpha(1f);

        shadowJunkPresent = new CleanJunkViewPresent(this, topView);
        return root;
    }

    /**
     * True for API 23, 24 and 25 only.
     */
    public boolean isBetweenApi23And25() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O);
    }

    /**
     * Always false below Android O, so updateOpenAssistVisibility and startClean pair it with
     * isBetweenApi23And25 for earlier releases.
     */
    public boolean hasUsageStatsPermission() {
        boolean isMode = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) getApplicationContext()
                    .getSystemService(Context.APP_OPS_SERVICE);
            isMode = appOpsManager.checkOpNoThrow("android:get_usage_stats",
                    android.os.Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        return isMode;
    }

    @Override
    public void onLongChanged(final long size) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                junkPresent.showSize(size);
                if (null != shadowJunkPresent) {
                    shadowJunkPresent.showSize(size);

                }
                if (size == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cleanFileHelper.startSuccessActivity();
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void onIntChanged(final int index) {
        // Out-of-range indexes are dropped before posting; otherwise the type name at that index
        // is shown on both displays.
        if (index >= cleanTypes.size()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                junkPresent.showCleanName(getString(R.string.cleanning_junk, cleanTypes.get(index).typeName));
                if (null != shadowJunkPresent) {
                    shadowJunkPresent.showCleanName(getString(R.string.cleanning_junk, cleanTypes.get(index).typeName));
                }
            }
        });
    }

    @Override
    public void onOffsetChanged(float offsetX, float offsetY) {
        if (offsetY == 0f) {
            return;
        }
    }
}
