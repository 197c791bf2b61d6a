/*
 * Mutable holder that pairs a NativeAd with its placement id, ad source and the getOrFinish flag;
 * only the ad and the placement id have getters.
 */
package com.talvirio.sdk.entity;

import com.talvirio.sdk.ads.entity.NativeAd;

public class MultiTemplateNativeEntity {
    private NativeAd nativeAd;
    /**
     * False until setGetOrFinish is called.
     */
    private boolean getOrFinish;
    private String adSource;
    private String placementId;

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setGetOrFinish(boolean getOrFinish) {
        this.getOrFinish = getOrFinish;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
