/*
 * Reports a native load: the list of loaded ads on success, or a NoxEvent that describes the
 * failure.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.export.entity.NoxEvent;

import java.util.List;

public interface NativeAdLoadListener {
    void onNativeAdLoadSuccess(List<NativeAd> nativeAds);

    void onNativeAdLoadFailed(NoxEvent event);
}
