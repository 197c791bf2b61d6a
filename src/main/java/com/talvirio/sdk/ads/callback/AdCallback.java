/*
 * One method for success, and one that carries an error code and message.
 */
package com.talvirio.sdk.ads.callback;

/**
 * Result of opening an ad's link.
 */
public interface AdCallback {
    void onOpenSuccess();

    void onOpenFailed(int errorCode, String errorMsg);
}
