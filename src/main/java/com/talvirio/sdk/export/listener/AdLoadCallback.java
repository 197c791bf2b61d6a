/*
 * Implemented by the app to hear when an ad is shown, clicked or fails, with a code and text on
 * failure.
 */
package com.talvirio.sdk.export.listener;

/**
 * Events of an ad on screen.
 */
public interface AdLoadCallback {
    void onAdShown();

    void onAdClicked();

    void onAdError(int errorCode, String errorMsg);
}
