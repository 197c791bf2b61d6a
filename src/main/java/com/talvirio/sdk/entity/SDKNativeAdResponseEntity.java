/*
 * Read-only ad answer: the bid request id and its native ads, with the list null when missing.
 */
package com.talvirio.sdk.entity;

import java.util.List;

public class SDKNativeAdResponseEntity {
    private String bidRequestId;
    private List<SDKNativeAdEntity> nativeAds;

    public String getBidRequestId() {
        return bidRequestId;
    }

    public List<SDKNativeAdEntity> getNativeAds() {
        return nativeAds;
    }
}
