/*
 * Stand-in for Facebook Audience Network's internal NativeAdBaseApi (audience-network-sdk). A load
 * with a non-empty placement id succeeds (media downloaded, then
 * loaded), one with an empty id fails with AdError.NO_FILL; both are reported on the main looper.
 */
package com.facebook.ads.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

public class NativeAdBaseApi {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeAdBase ad;
    private final String placementId;
    private AdDataModel adDataModel;
    private NativeAdListener listener;
    private boolean loaded;
    private boolean invalidated;

    public NativeAdBaseApi(NativeAdBase ad, String placementId, AdDataModel adDataModel) {
        this.ad = ad;
        this.adDataModel = adDataModel;
        this.placementId = placementId != null ? placementId
                : adDataModel == null ? null : adDataModel.getPlacementId();
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public NativeAdListener getAdListener() {
        return listener;
    }

    /**
     * No request is made here; unlike the SDK, the outcome depends only on whether the placement
     * id is empty.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            public void run() {
                if (invalidated) {
                    return;
                }
                loaded = !TextUtils.isEmpty(placementId);
                if (loaded) {
                    adDataModel = new AdDataModel(placementId);
                }
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onMediaDownloaded(ad);
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public void destroy() {
        invalidated = true;
        loaded = false;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdDataModel getAdDataModel() {
        return adDataModel;
    }
}
