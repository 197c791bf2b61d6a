/*
 * An adapter reports a loaded banner or an error code with message, and then its impression and
 * clicks.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.BannerAd;

/**
 * Banner events from an adapter to the loader.
 */
public interface AdListener2 {
    void onAdLoaded(BannerAd bannerAd);

    void onAdError(int error, String msg);

    void onAdShown();

    void onAdClicked();
}
