/*
 * Keeps one shared tracker that holds the SdkCore obtained in init and forwards placement,
 * consent, show and dismiss calls to it. Until init has run, the readiness checks return false and
 * the other forwarding methods return without doing anything. The ad config is stored separately
 * from the SDK and can be set at any time. trackClick does not go through the SDK: it reports
 * straight to EventReporter, but it still does nothing before init.
 */
package com.talvirio.sdk;

import android.content.Context;

import com.talvirio.sdk.ads.callback.AdCallback;
import com.talvirio.sdk.ads.configration.AdConfig;
import com.talvirio.sdk.export.listener.FullScreenVideoListener;
import com.talvirio.sdk.export.listener.RewardedVideoListener;
import com.talvirio.sdk.stats.report.EventReporter;

public class AdEventTracker {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static AdEventTracker instance;
    private AdConfig config;
    /**
     * Null until init runs; each forwarding method checks it first and returns false or returns
     * early while it is null.
     */
    private SdkCore adSdk = null;

    public static AdEventTracker getInstance () {
        if (instance == null) {
            instance = new AdEventTracker();
        }
        return instance;
    }

    public void setConfig (AdConfig config) {
        this.config = config;
    }

    public AdConfig getConfig () {
        if (config == null) {
            // Builds a fresh default config on each call while none is set, without storing it, so
            // changes made to the returned object are not kept.
            return new AdConfig.Builder().build();
        } else {
            return config;
        }
    }

    /**
     * 广告sdk初始化
     */
    public void init (Context context, String appId, String appKey) {
        // Calling init again replaces the held SDK with whatever SdkFactory.getInstance returns for
        // this context, then initializes it again.
        adSdk = SdkFactory.getInstance(context);
        adSdk.init(appId, appKey);
    }

    public boolean isInitialized () {
        if(adSdk == null) {
            return false;
        }
        return adSdk.isInitialized();
    }

    /**
     * 广告加载状态
     */
    public boolean isInterstitialReady (String placementId) {
        if(adSdk == null) {
            return false;
        }
        return adSdk.isInterstitialReady(placementId);
    }

    public boolean isRewardedVideoReady (String placementId) {
        if(adSdk == null) {
            return false;
        }
        return adSdk.isRewardedVideoReady(placementId);
    }

    public boolean isPlacementReady (String placementId) {
        if(adSdk == null) {
            return false;
        }
        return adSdk.isPlacementReady(placementId);
    }

    public void resetPlacement (String placementId) {

    }

    /**
     * Returns null before init has been called.
     */
    public SdkCore getAdSdk() {
        return adSdk;
    }

    /**
     * 设置用户合规同意状态
     */
    public void setConsent(boolean isOpenPersonalizedAd,String termCountryCode) {
        if(adSdk == null) {
            return;
        }
        adSdk.setConsent(isOpenPersonalizedAd,termCountryCode);
    }

    public void showRewardedVideo (String placementId, RewardedVideoListener listener) {
        if(adSdk == null) {
            return;
        }
        adSdk.showRewardedVideo(placementId,listener);
    }

    public void showInterstitial (String placementId, FullScreenVideoListener listener) {
        if(adSdk == null) {
            return;
        }
        adSdk.showInterstitial(placementId,listener);
    }

    public void dismiss (String placementId) {
        if(adSdk == null) {
            return;
        }
        adSdk.dismiss(placementId);
    }

    /**
     * 关闭广告视图
     */
    public void dismissPlacement(String placementId,final AdCallback callback) {
        if(adSdk == null) {
            return;
        }
        adSdk.dismissPlacement(placementId,callback);
    }

    public void markShown(String placementId) {
        if(adSdk == null) {
            return;
        }
        adSdk.markShown(placementId);
    }

    /**
     * Reports a click on an in-house ad (event 3003; network 0, the SDK's own).
     */
    public void trackClick(String placementId) {
        if(adSdk == null) {
            return;
        }
        // adSdk is used only for the init check here; the event itself goes straight to
        // EventReporter with no extra data.
        EventReporter.getInstance().report(3003, 0, placementId, null);
    }
}
