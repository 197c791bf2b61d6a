/*
 * Receives a banner's load result, its show and click events, or an error code with a message.
 */
package com.talvirio.sdk.export.listener;

import com.talvirio.sdk.export.entity.AiadBanner;

public interface BannerLoadCallback {
    void onAdLoaded(AiadBanner banner);

    void onAdShown();

    void onAdClicked();

    void onAdError(int errorCode, String errorMsg);
}
