/*
 * Receives a native load result: a list of ads, or a failure.
 */
package com.talvirio.sdk.ads.mediation;

import com.talvirio.sdk.ads.entity.NativeAd;

import java.util.List;

public interface NativeAdListener2 {

    void onAdsFailed();

    void onAdsLoaded(List<NativeAd> ads);
}
