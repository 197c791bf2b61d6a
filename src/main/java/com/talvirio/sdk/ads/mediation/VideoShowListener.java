/*
 * Callbacks while a video shows: failure with code, shown, clicked, closed, completion, reward
 * events.
 */
package com.talvirio.sdk.ads.mediation;

public interface VideoShowListener {

    void onShowFailed(int noxErrorCode, String message);

    void onRewardReceived(String rewardName, String placementId);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onRewardVerified();

    void onVideoCompleted();
}
