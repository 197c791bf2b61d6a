package com.talvirio.sdk;

import com.talvirio.sdk.ads.callback.AdCallback;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.export.listener.FullScreenVideoListener;
import com.talvirio.sdk.export.listener.RewardedVideoListener;

/**
 * Public SDK surface implemented by SdkFactory. init must complete before the show methods, which
 * use the ad context that init creates.
 */
public interface SdkCore {

    void init(String token, String appKey);

    boolean isInitialized();

    void setConsent(boolean state, String geo);

    boolean isInterstitialReady(String s);

    boolean isRewardedVideoReady(String s);

    boolean isPlacementReady(String s);

    void dismiss(String s);

    void markShown(String s);

    void dismissPlacement(String s, AdCallback adCallback);

    void requestVideo(String s, AdLoadCallback adLoadCallback);

    void showBanner(String s, RewardedVideoListener rewardedVideoListener);

    void showInterstitial(String s, FullScreenVideoListener fullScreenVideoListener);
}
