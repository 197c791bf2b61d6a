/*
 * Shows a four-column grid of feature tiles and sends each tap, by the tile's code string, to a
 * cleaning screen, a permission request, a store page or an ad link. The tiles come from a JSON
 * list cached in the "SuCleaner_CommonFun" preferences file, or from a built-in default when that
 * string is empty. showList builds the adapter once and afterwards only swaps its items. Tiles
 * that need storage go through runtime permission requests. Those answer either in an inline
 * callback or in this activity's own onGranted, keyed by request codes 2 and 3. A "402" tile
 * resolves its link asynchronously behind a loading dialog. isRequesting blocks a second request,
 * and canceledMap lets callbacks that arrive after a Back press be dropped.
 */
package com.su.app.cleaner.module.main.commonfun;

import ad.Mob;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.ralrilor.app.cleaner.model.CommonFunAdapterItemBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.MainDeepCleanBean;
import com.su.app.cleaner.common.analytics.AnalyticsManager;
import com.su.app.cleaner.common.permission.PermissionCallback;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.common.update.NetworkUtils;
import com.su.app.cleaner.common.utils.SpHelper;
import com.su.app.cleaner.common.utils.StringSanitizer;
import com.su.app.cleaner.common.utils.google.GooglePlayManager;
import com.su.app.cleaner.common.utils.google.RedirectListener;
import com.su.app.cleaner.common.utils.google.RedirectResolver;
import com.su.app.cleaner.common.widget.LoadingDialog;
import com.su.app.cleaner.common.widget.layoutmanager.WrapperGridLayoutManager;
import com.su.app.cleaner.module.application.ManageApplicationActivity;
import com.su.app.cleaner.module.battery.SavingBatteryActivity;
import com.su.app.cleaner.module.cleanapp.CleanSucessActivity;
import com.su.app.cleaner.module.cleanapp.memory.MemoryOPlusPermisstionActivity;
import com.su.app.cleaner.module.cleanapp.memory.ScanningMemoryActivity;
import com.su.app.cleaner.module.cleanpic.ScanningPicActivity;
import com.su.app.cleaner.module.deepclean.DeepCleanHelper;
import com.su.app.cleaner.module.deepclean.DeepCleanScanningActivity;
import com.su.app.cleaner.module.main.commonfun.adapter.CommonFunAdapter;
import com.su.app.cleaner.module.main.commonfun.data.CommonFunUtils;
import com.su.app.cleaner.module.main.commonfun.sync.CommonFunFetcher;
import com.su.app.cleaner.module.temperature.CoolingCPUActivity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CommonFunActivity extends BaseActivity implements PermissionCallback, CommonFunAdapter.OnItemClickListener{
    /**
     * Used both as the grid's column count and as the span value handed to CommonFunUtils and the
     * adapter, so changing it changes layout and the default item set together.
     */
    public static final int SPAN_COUNT = 4;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private CommonFunAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Set when a "402" resolution starts and cleared by the resolver's onComplete, by Back, or by
     * any dialog dismissal; while true, further "402" taps start nothing.
     */
    private boolean isRequesting = false;
    // request id -> whether the user cancelled that request
    private ConcurrentHashMap<Long, Boolean> canceledMap = new ConcurrentHashMap<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_commonfun_layout);
        setRootBackground(R.drawable.main_activity_bg);
        setTitleText(getString(R.string.commonfunction));
        setLeftIcon(R.drawable.title_back_selector);
        // Binding must follow setContentLayoutDefault, because it looks up recyclerView in the
        // inflated layout, and setupRecyclerView below needs that field non-null.
        ButterKnife.bind(this);

        setupRecyclerView();

        Mob.prepareResumeAd(this);
    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new WrapperGridLayoutManager(this, SPAN_COUNT,  GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The stored or default list is shown synchronously before the fetcher is started, so the
        // grid has content without waiting on it.
        loadCommonFunList();
        CommonFunFetcher.loadCommonFuns(this);
    }

    private void loadCommonFunList() {
        String commonFuns = SpHelper.getStringByFile("SuCleaner_CommonFun", "sp_commonfunlist");
        // A null or empty stored string falls back to CommonFunUtils' defaults; otherwise Gson
        // turns the stored JSON array into the bean list through a TypeToken, since a plain
        // List.class would lose the element type.
        List<CommonFunAdapterItemBean> list = TextUtils.isEmpty(commonFuns) ? CommonFunUtils.loadCommonFuns(this, SPAN_COUNT,true) :
                new Gson().fromJson(commonFuns, new TypeToken<List<CommonFunAdapterItemBean>>(){}.getType());
        showList(list);
    }

    /**
     * On the first call this creates the adapter and registers this activity as its click
     * listener; later calls only pass the new list to setItems, keeping the same adapter and
     * listener.
     */
    public void showList(List<CommonFunAdapterItemBean> items) {
        if (adapter == null) {
            adapter = new CommonFunAdapter(this, SPAN_COUNT, items);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setItems(items);
        }
    }

    @Override
    public void onItemClick(CommonFunAdapterItemBean info, View view) {
        if (info == null) return;
        // Every branch runs inside this try, so an exception from any navigation or lookup is
        // printed and the tap simply has no further effect.
        try {
            final String code = info.getCode();
            // The three messaging-app codes share one path: once storage permission is granted,
            // DeepCleanScanningActivity opens with a bean built from the same code under the extra
            // "mainDeepCleanBean"; code is final so the anonymous callback can read it.
            if (CommonFunUtils.COMMONFUN_WHATSAPP.equals(code) || CommonFunUtils.COMMONFUN_LINE.equals(code)
                    || CommonFunUtils.COMMONFUN_WECHAT.equals(code)) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                    @Override
                    public void onGranted(String permission, int requestCode) {
                        if (CommonFunUtils.COMMONFUN_WHATSAPP.equals(code)) {
                            MainDeepCleanBean mainBean = DeepCleanHelper.createMainBean(code);
                            Intent intent = new Intent(CommonFunActivity.this, DeepCleanScanningActivity.class);
                            intent.putExtra("mainDeepCleanBean", mainBean);
                            startActivity(intent);
                        } else if (CommonFunUtils.COMMONFUN_LINE.equals(code)) {
                            MainDeepCleanBean mainBean = DeepCleanHelper.createMainBean(code);
                            Intent intent = new Intent(CommonFunActivity.this, DeepCleanScanningActivity.class);
                            intent.putExtra("mainDeepCleanBean", mainBean);
                            startActivity(intent);
                        } else if (CommonFunUtils.COMMONFUN_WECHAT.equals(code)) {
                            MainDeepCleanBean mainBean = DeepCleanHelper.createMainBean(code);
                            Intent intent = new Intent(CommonFunActivity.this, DeepCleanScanningActivity.class);
                            intent.putExtra("mainDeepCleanBean", mainBean);
                            startActivity(intent);
                        }
                    }
                    @Override
                    public void onDenied(String permission, int requestCode) {
                    }
                });
            } else if (CommonFunUtils.COMMERFUN_MEMORY.equals(code)) {
                // Below Android O the memory scan opens directly; from O on, the usage-stats app
                // op is checked, and any mode other than MODE_ALLOWED opens the permission guide
                // screen instead. The tap is tracked in every case.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    startActivity(new Intent(this, ScanningMemoryActivity.class));
                } else {
                    AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        startActivity(new Intent(this, ScanningMemoryActivity.class));
                    } else {
                        startActivity(new Intent(this, MemoryOPlusPermisstionActivity.class));
                    }
                }
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_MEMORY_CLEAN);
            } else if (CommonFunUtils.COMMERFUN_PHOTO_MANAGER.equals(code)) {
                // Request code 2 is matched in onGranted to open ScanningPicActivity, and code 3
                // below opens DeepCleanActivity; denial does nothing.
                requestPermissionWithCode(Manifest.permission.WRITE_EXTERNAL_STORAGE, this, 2);
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_PIC_SCAN);
            } else if (CommonFunUtils.COMMERFUN_DEEP_CLEAN.equals(code)) {
                requestPermissionWithCode(Manifest.permission.WRITE_EXTERNAL_STORAGE, this, 3);
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_DEEP_CLEAN_TOOL);
            } else if (CommonFunUtils.COMMERFUN_APP_MANAGER.equals(code)) {
                startActivity(new Intent(this, ManageApplicationActivity.class));
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_APP_MANAGE);
            } else if (CommonFunUtils.COMMERFUN_BATTERY.equals(code)) {
                // Same usage-stats check as the memory tile, but the guide screen gets
                // content_o_type 1, and tracking happens before navigation here.
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SUPER_BATTERY);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    startActivity(new Intent(this, SavingBatteryActivity.class));
                } else {
                    AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        startActivity(new Intent(this, SavingBatteryActivity.class));
                    } else {
                        Intent intent = new Intent(this, MemoryOPlusPermisstionActivity.class);
                        intent.putExtra("content_o_type", 1);
                        startActivity(intent);
                    }
                }
            } else if ("401".equals(code)) {
                // For "401" the url field holds a store package id; the event name replaces dots
                // with underscores, so "com.example.app" is logged as "ad_com_example_app".
                String deeplink = info.getUrl();
                if (!TextUtils.isEmpty(deeplink)) {
                    openMarket(deeplink);
                    String name = deeplink.replace(".", "_");
                    AnalyticsManager.getInstance().trackNamedEvent("ad_" + name);
                }
            } else if (CommonFunUtils.COMMERFUN_CPU.equals(code)) {
                // Milliseconds since the last stored cooling run, compared against 3 minutes
                // (180000 ms): a run 60000 ms ago shows the after-clean result screen with type 2
                // instead of starting the cooling screen again.
                long last = System.currentTimeMillis() - SpHelper.getLong2(this, CoolingCPUActivity.KEY_COOL_CPU_TIME);
                if (last < 1000 * 60 * 3) {
                    Intent intent = new Intent(this, CleanSucessActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("mode", CleanSucessActivity.MODE_AFTER_CLEAN);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, CoolingCPUActivity.class));
                }
                AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_CPU_COOL_CLEAN);
            } else if ("402".equals(code)) {
                String deeplink = info.getUrl();
                if (!TextUtils.isEmpty(deeplink)) {
                    // The shortened link is logged before the network check, so the event is sent
                    // even when the device is offline.
                    Bundle bundle = new Bundle(1);
                    bundle.putString("link",StringSanitizer.shortenCacheKey(deeplink));
                    AnalyticsManager.getInstance().trackBundleEvent("link402", bundle);
                }
                // Offline taps stop here with a toast, before any dialog or request state is
                // touched.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, getString(R.string.no_network_new), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(deeplink) && !isRequesting) {
                    isRequesting = true;
                    // The current time in milliseconds serves as the request id, and its
                    // not-cancelled entry is stored before the dialog and async call so
                    // isRequestCanceled can find it from the first callback.
                    long requestId = System.currentTimeMillis();
                    canceledMap.put(requestId, false);
                    showWaitDialog(requestId);
                    openAdLink(deeplink, requestId);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWaitDialog(long requestId) {
        // The dialog is created lazily and reused across requests; its key and dismiss listeners
        // are replaced on every call, so Back always cancels the latest request id.
        if (!isInstanceActive()) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (isInstanceActive() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        loadingDialog.setTimeout(5000L);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back cancels the pending request; every other key is consumed
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (isInstanceActive() && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                        isRequesting = false;
                        if (canceledMap != null) {
                            // Marking the id cancelled makes every later resolver callback for it
                            // return early; clearing isRequesting lets a new tap start at once.
                            canceledMap.put(requestId, true);
                        }
                    }
                    return false;
                }
                return true;
            }
        });
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, whether from Back, the resolver or the dialog itself, reopens the
                // gate for the next "402" tap.
                isRequesting = false;
            }
        });
    }

    private void openMarket(String deeplink) {
        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_AD_BROWSER);
        deeplink = deeplink + "&referrer=utm_source%3Dcleaner";
        Uri uri = Uri.parse("market://details?id=" + deeplink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            // If the Play Store app cannot handle the intent, the package restriction is removed
            // and the same id is tried as a web details URL; if nothing handles that either, a
            // toast is shown.
            intent.setPackage(null);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + deeplink));
            if (intent.resolveActivity(getPackageManager()) !=null) {
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "not have  googole play market", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void openAdLink(final String url, final long requestId) {
        // Each resolver callback is posted with runOnUiThread, so dialog calls, toasts and
        // isRequesting are touched only on the main thread.
        RedirectResolver.resolveAsync(url, new RedirectListener() {
            @Override
            public void onComplete() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isRequesting is cleared even for a cancelled request; the dialog is
                        // dismissed only when the request is still live and the dialog is showing.
                        isRequesting = false;
                        if (isRequestCanceled(requestId)) return;
                        if (isInstanceActive() && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onResult(final int responseCode,final String location) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isRequestCanceled(requestId)) return;
                        // CODE_URL opens the original url through GooglePlayManager, not the
                        // resolved location; any other response code only shows a try-again toast.
                        switch (responseCode) {
                            case RedirectListener.CODE_URL:
                                try {
                                    GooglePlayManager.getInstance().openLink(CommonFunActivity.this, url);
                                } catch (Exception e) {
                                    Toast.makeText(CommonFunActivity.this, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            default:
                                Toast.makeText(CommonFunActivity.this, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });

            }

            @Override
            public void onMarketUrl(final String marketUrl) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isRequestCanceled(requestId)) return;
                        try {
                            // The resolved market URL is tried first; if that throws, the original
                            // url is opened, and only if both fail is the try-again toast shown.
                            GooglePlayManager.getInstance().openMarketLink(CommonFunActivity.this, marketUrl);
                        } catch ( Exception e) {
                            try {
                                GooglePlayManager.getInstance().openLink(CommonFunActivity.this, url);
                            } catch (Exception ex) {
                                Toast.makeText(CommonFunActivity.this, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

        });

    }

    private boolean isRequestCanceled(long requestId) {
        // True only when the id is present and marked true; an unknown id counts as not cancelled,
        // which the containsKey check needs so get does not unbox null.
        return canceledMap != null && canceledMap.containsKey(requestId) && canceledMap.get(requestId);
    }
    @Override
    public void onGranted(String permission, int requestCode) {
        // Codes match the requestPermissionWithCode calls in onItemClick; any other code is
        // ignored.
        switch (requestCode) {
            case 2:
                startActivity(new Intent(this, ScanningPicActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, DeepCleanActivity.class));
                break;
        }
    }

    @Override
    public void onDenied(String permission, int requestCode) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.release();
        }
        // Clearing drops every recorded request id along with its cancel flag.
        if (canceledMap != null) canceledMap.clear();
    }
}
