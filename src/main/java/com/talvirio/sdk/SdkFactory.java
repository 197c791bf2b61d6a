/*
 * Implements SdkCore as a process-wide singleton that builds the main ad context once and then
 * routes show, readiness and dismissal calls to placement, adapter and logging registries. init
 * builds a KSAppEntity from the token, app key and app and device info, creates the MainAdContext,
 * starts the advertising-id lookup and tracking, and stores the first start time. Only after that
 * do the show methods have an ad manager to use. Show calls check that the placement exists and
 * that capping allows it before delegating.
 */
package com.talvirio.sdk;

import android.content.Context;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;

import com.talvirio.sdk.log.ActionLogRegistry;
import com.talvirio.sdk.ads.MainAdContext;
import com.talvirio.sdk.ads.configration.AdType;
import com.talvirio.sdk.ads.configration.AdapterManager;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.callback.AdCallback;
import com.talvirio.sdk.proxy.SaProxyRegistry;
import com.talvirio.sdk.constant.SdkConstants;
import com.talvirio.sdk.common.util.AppUtils;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.core.c.TrackerFactory;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.ErrorMessages;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.export.listener.FullScreenVideoListener;
import com.talvirio.sdk.export.listener.InitListener;
import com.talvirio.sdk.export.listener.ResultData;
import com.talvirio.sdk.export.listener.ResultListener;
import com.talvirio.sdk.export.listener.RewardedVideoListener;
import com.talvirio.sdk.utils.DeviceInfoProvider;
import com.talvirio.sdk.utils.PreferenceUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

public class SdkFactory implements SdkCore {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile SdkCore instance;
    private Context context;
    /**
     * Starts at 1003; init sets 1004 on entry and initSdk sets 0 when done. Calls to init while
     * the value is 1004 or 0 are turned away, and the value is also the code handed to the
     * listener.
     */
    private volatile int initState = 1003;

    private MainAdContext adManager;
    /**
     * Default region passed to MainAdContext.setGeo when init runs; setConsent's geo goes to the
     * rewarded context and leaves this field unchanged.
     */
    private String geo = "KR";

    public SdkFactory(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance whatever
     * context they pass.
     */
    public static SdkCore getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkFactory.class) {
                if (instance == null) {
                    instance = new SdkFactory(context);
                }
            }
        }

        return instance;
    }


    // Reads the advertising id on a background thread and stores it in the device info
    private void fetchGaid(final MainAdContext mainContext, final Context context)
            throws ExecutionException, InterruptedException {

        Runnable gaidTask = new Runnable() {
            @Override
            public void run() {
                Logger.info("NoxmobiAds", Thread.currentThread().getName());
                String gaid = DeviceInfoProvider.getGaid(context);
                mainContext.getDeviceInfo().setGaid(gaid);
                Log.i("NoxmobiAds", "gaid:" + gaid);
            }
        };
        // Submits without waiting on the Future, so initSdk sets initState to 0 before the id may
        // be stored.
        Executors.newSingleThreadExecutor().submit(gaidTask);
    }

    @Override
    public boolean isInitialized() {
        // The adManager check answers false for calls made before init has built the manager.
        if (adManager == null) {
            return false;
        }
        return initState == 0 ? true : false;
    }

    /**
     * Runs on the caller's thread inside the synchronized init. The ad manager is assigned before
     * the volatile initState becomes 0, so a thread that reads 0 also sees the manager.
     */
    private void initSdk(Context context, String token, String appKey) {
        Logger.debug("NoxmobiAds", Thread.currentThread().getName());
        KSAppEntity appInfo = new KSAppEntity();
        appInfo.setPlatform("android");
        appInfo.setToken(token);
        appInfo.setAppkey(appKey);
        appInfo.setAppName(AppUtils.getAppName(context));
        appInfo.setPackageName(context.getPackageName());
        appInfo.setMac(DeviceInfoProvider.getMac(context));

        adManager = new MainAdContext(context, appInfo);
        adManager.setGeo(geo);

        try {
            fetchGaid(adManager, context);
            Logger.info("NoxmobiConcreteSdk", "setGeo------->" + geo);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        initState = 0;
    }

    @Override
    public void init(String token, String appKey) {
        init(token, appKey, null);
    }

    /**
     * The first call moves the state from 1003 to 1004 to 0 and reports code 0; a second call
     * finds 0 and reports 0 again without rebuilding anything. If initSdk throws, initState stays
     * 1004 and every later call is turned away with 1004. synchronized keeps two threads from both
     * passing the check.
     */
    public synchronized void init(String token, String appKey, InitListener listener) {
        if (initState == 1004 || initState == 0) {
            notifyError(initState, listener);
            return;
        }

        initState = 1004;

        initSdk(this.context, token, appKey);

        // tracking action
        startTracking();

        persistInstallTime();

        // Reports the final state through notifyError, which here also carries the success code 0.
        notifyError(initState, listener);
    }

    /**
     * Writes the current time in milliseconds only when no first-start time is stored yet, so the
     * value keeps the earliest init.
     */
    private void persistInstallTime() {
        String installTime = PreferenceUtils.getString(context, SdkConstants.KEY_FIRST_START_TIME, "");
        if (!TextUtils.isEmpty(installTime)) {
            return;
        }

        long time = System.currentTimeMillis();
        PreferenceUtils.putString2(context, SdkConstants.KEY_FIRST_START_TIME, time + "");
    }

    @Override
    public void setConsent(boolean consent, String geo) {
        if (adManager == null) return;
        adManager.getRewardedContext().setConsent(consent, geo);
    }

    private void startTracking() {
        TrackerFactory.create(adManager).start();
    }

    @Override
    public void showRewardedVideo(String placementId, RewardedVideoListener listener) {
        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
        if (placement == null) {
            if (listener != null) {
                listener.onShowFailed(2001, ErrorMessages.getMessage(context, 2001));
            }
            return;
        }

        // 2001 answers an unknown id and 2009 a placement that capping refuses; either goes only
        // to a non-null listener.
        if (PlacementManager.getInstance().isCappingAllowed(context, placementId)) {
            adManager.showRewardedVideo(placement, listener);
        } else {
            if (listener != null) {
                listener.onShowFailed(2009, ErrorMessages.getMessage(context, 2009));
            }
        }
    }

    /**
     * Same rules as showRewardedVideo, but the ad is shown through showFullScreenVideo.
     */
    @Override
    public void showInterstitial(String placementId, FullScreenVideoListener listener) {
        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
        if (placement == null) {
            if (listener != null) {
                listener.onShowFailed(2001, ErrorMessages.getMessage(context, 2001));
            }
            return;
        }

        if (PlacementManager.getInstance().isCappingAllowed(context, placementId)) {
            adManager.showFullScreenVideo(placement, listener);
        } else {
            if (listener != null) {
                listener.onShowFailed(2009, ErrorMessages.getMessage(context, 2009));
            }
        }
    }

    @Override
    public void registerTemplateNativeListener(String placementId, AdLoadCallback listener) {
        if (adManager == null) return;
        adManager.registerTemplateNativeListener(placementId, listener);
    }

    @MainThread
    private <T> void notifyError(int errorCode, ResultListener<T> listener) {
        // The code's text comes from ErrorMessages; with a null listener nothing is sent.
        ResultData<T> result = new ResultData<>(errorCode, ErrorMessages.getMessage(context, errorCode));
        dispatchResult(listener, result);
    }

    private <T> void dispatchResult(ResultListener<T> listener, ResultData<T> resultData) {
        if (listener != null) {
            listener.onResult(resultData);
        }
    }

    @Override
    public boolean isInterstitialReady(String placementId) {
        if (AdapterManager.getInstance().hasRewardedVideo(placementId)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isRewardedVideoReady(String placementId) {
        if (AdapterManager.getInstance().hasVideo(placementId)) {
            return true;
        }
        return false;
    }

    /**
     * Answers by the placement's ad type: VIDEO placements ask AdapterManager.hasRewardedVideo and
     * REWARDED ones hasVideo, while unknown ids and other types give false.
     */
    @Override
    public boolean isPlacementReady(String placementId) {
        PlacementEntity placementEntity = PlacementManager.getInstance().getPlacement(placementId);
        if (placementEntity == null) {
            return false;
        }

        int adType = placementEntity.getAdType();
        if (adType == AdType.VIDEO) {
            return AdapterManager.getInstance().hasRewardedVideo(placementId);
        }

        if (adType == AdType.REWARDED) {
            return AdapterManager.getInstance().hasVideo(placementId);
        }

        return false;
    }

    @Override
    public void dismiss(String placementId) {
        dismissPlacement(placementId, null);
    }

    @Override
    public void dismissPlacement(String placementId, AdCallback callback) {
        // Empty ids are ignored; otherwise action 2002 is logged for the id before its SaProxy
        // entry is removed.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        // log close
        ActionLogRegistry.getInstance().record(2002, placementId);

        // remove saProxy object
        SaProxyRegistry.getInstance().removePlacement(placementId);
    }

    @Override
    public void markShown(String placementId) {
        // Empty ids are ignored; any other id must resolve in PlacementManager, because getAdType
        // is read from the returned entity directly.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        PlacementEntity placementEntity = PlacementManager.getInstance().getPlacement(placementId);
        int adType = placementEntity.getAdType();
        // log show
        ActionLogRegistry.getInstance().record(2001, placementId);

        // add show count
        SaProxyRegistry.getInstance().markPlacementShown(placementId);
    }

}
