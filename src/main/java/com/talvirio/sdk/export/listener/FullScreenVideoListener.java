/*
 * Receives a full-screen video's show, click, close and reward events, or a failed show with its
 * code and message.
 */
package com.talvirio.sdk.export.listener;

public interface FullScreenVideoListener {
    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onRewardVerified();

    void onShowFailed(int errorCode, String errorMsg);
}
