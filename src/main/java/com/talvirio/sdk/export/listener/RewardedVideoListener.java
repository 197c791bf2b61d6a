/*
 * Receives a rewarded video's show, click, close, reward verification and named reward, or a
 * failed show.
 */
package com.talvirio.sdk.export.listener;

public interface RewardedVideoListener {
    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onRewardVerified();

    void onRewardReceived(String rewardName);

    void onShowFailed(int errorCode, String errorMsg);
}
