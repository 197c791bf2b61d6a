/*
 * Serves template natives through the NativeAdLoader registered in ContextRegistry under
 * "aiad_native_context". Every other format fails at once with code -1 and "not support", and the
 * availability checks always return false. All callbacks are guarded, so null listeners are
 * allowed.
 */
package com.talvirio.sdk.ads.adapters.noxmobi;

import android.support.annotation.Keep;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.listener.AdListener2;
import com.talvirio.sdk.ads.listener.LoadResultListener;
import com.talvirio.sdk.ads.listener.NativeAdLoadListener;
import com.talvirio.sdk.ads.listener.VideoLoadCallback;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.NativeAdListener2;
import com.talvirio.sdk.ads.mediation.VideoShowListener;
import com.talvirio.sdk.ads.nativead.NativeAdLoader;
import com.talvirio.sdk.core.context.ContextRegistry;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize2;
import com.talvirio.sdk.export.entity.NoxEvent;

import java.util.Collections;
import java.util.List;

/**
 * The in-house source ("Noxmobi"), loaded by AdapterManager like the network adapters. Its
 * template natives come from the SDK's own native request; it serves no videos or banners.
 */
@Keep
public class NoxmobiAdapter extends AbstractAdapter {

    public NoxmobiAdapter(String adapterName) {
        super(adapterName);
    }

    /**
     * Static factory that returns a new adapter under the given name.
     */
    public static NoxmobiAdapter setupAdapter(String adapterName) {
        return new NoxmobiAdapter(adapterName);
    }

    @Override
    public void loadTemplateNative(AdSize2 adSize, PlacementEntity placementEntity, int templateType, final NativeAdListener2 listener) {
        NativeAdLoader loader = (NativeAdLoader) ContextRegistry.get("aiad_native_context");
        // Without a registered loader or a placement there is nothing to request, so the listener
        // is told at once that the load failed.
        if (loader == null || placementEntity == null) {
            if (listener != null) {
                listener.onAdsFailed();
            }
            return;
        }
        // The listener is set on the loader just before the request, so this request's result
        // reaches this caller's listener.
        loader.setAdListener(new NativeAdLoadListener() {
            @Override
            public void onNativeAdLoadSuccess(List<NativeAd> nativeAds) {
                if (listener == null) {
                    return;
                }
                // A successful callback with no ads is reported as a failure, so callers of
                // onAdsLoaded always get at least one ad.
                if (nativeAds == null || nativeAds.isEmpty()) {
                    listener.onAdsFailed();
                } else {
                    listener.onAdsLoaded(nativeAds);
                }
            }

            @Override
            public void onNativeAdLoadFailed(NoxEvent event) {
                if (listener != null) {
                    listener.onAdsFailed();
                }
            }
        });
        // Only this placement's id is requested, wrapped as a one-item list.
        loader.requestNativeAdsWithTemplate(adSize, Collections.singletonList(placementEntity.getPlacementId()), templateType);
    }

    @Override
    public void loadInterstitialAd(AdSize2 adSize, String placementId, LoadResultListener resultListener) {
        if (resultListener != null) {
            resultListener.onLoadFailed(-1, "not support");
        }
    }

    @Override
    public void loadRewardedVideo(AdSize2 adSize, String placementId, LoadResultListener resultListener) {
        if (resultListener != null) {
            resultListener.onLoadFailed(-1, "not support");
        }
    }

    @Override
    public void loadVideo(AdSize2 adSize, String placementId, VideoLoadCallback loadCallback) {
        if (loadCallback != null) {
            loadCallback.onLoadFailed(-1, "not support");
        }
    }

    @Override
    public void loadBannerAd(AdSize2 adSize, String placementId, NoxBannerView bannerView, AdListener2 adListener2) {
        if (adListener2 != null) {
            adListener2.onAdError(-1, "not support");
        }
    }

    @Override
    public boolean isVideoAvailable(String placementId) {
        return false;
    }

    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        return false;
    }

    @Override
    public boolean isBannerAvailable() {
        return false;
    }

    @Override
    public void showFullScreenVideo(String placementId, VideoShowListener videoShowListener) {
        if (videoShowListener != null) {
            videoShowListener.onShowFailed(-1, "not support");
        }
    }

    @Override
    public void showRewardedVideo(String placementId, VideoShowListener videoShowListener) {
        if (videoShowListener != null) {
            videoShowListener.onShowFailed(-1, "not support");
        }
    }
}
