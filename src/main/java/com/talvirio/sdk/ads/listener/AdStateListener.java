/*
 * Reports an ad's clicks, its impressions, and a failure with a code and message.
 */
package com.talvirio.sdk.ads.listener;

public interface AdStateListener {
    void onAdClicked();

    void onAdShown();

    void onAdFailed(int errorCode, String msg);
}
