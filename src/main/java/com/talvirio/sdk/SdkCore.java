/*
 * Declares the public SDK surface: a one-time init with token and app key, consent, readiness
 * checks and show calls per placement id with listeners, and the shown and dismissed bookkeeping.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.ads.callback.AdCallback;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.export.listener.FullScreenVideoListener;
import com.talvirio.sdk.export.listener.RewardedVideoListener;

public interface SdkCore {

    void init(String token, String appKey);

    boolean isInitialized();

    void setConsent(boolean consent, String geo);

    boolean isInterstitialReady(String placementId);

    boolean isRewardedVideoReady(String placementId);

    boolean isPlacementReady(String placementId);

    /**
     * In SdkFactory this is dismissPlacement called with a null callback.
     */
    void dismiss(String placementId);

    void markShown(String placementId);

    void dismissPlacement(String placementId, AdCallback adCallback);

    void registerTemplateNativeListener(String placementId, AdLoadCallback adLoadCallback);

    void showRewardedVideo(String placementId, RewardedVideoListener rewardedVideoListener);

    void showInterstitial(String placementId, FullScreenVideoListener fullScreenVideoListener);
}
