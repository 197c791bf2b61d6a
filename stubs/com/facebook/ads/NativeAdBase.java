/*
 * Stand-in for Facebook Audience Network's NativeAdBase (audience-network-sdk): the shell the
 * repo's NativeAd and NativeBannerAd extend. Loading is done by its
 * NativeAdBaseApi. A loaded ad's headline, advertiser name, body and call to action are plain words
 * made from its placement id; the other text getters, and all of them before a load, return null.
 */
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.AdDataModel;
import com.facebook.ads.internal.ApiProvider;
import com.facebook.ads.internal.NativeAdBaseApi;

public abstract class NativeAdBase implements Ad {

    protected final NativeAdBaseApi nativeAdBaseApi;

    public NativeAdBase(AdDataModel adDataModel) {
        nativeAdBaseApi = new NativeAdBaseApi(this, null, adDataModel);
    }

    public NativeAdBase(Context context, String placementId) {
        nativeAdBaseApi = ApiProvider.getInstance(context).createNativeAdBaseApi(this, placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        nativeAdBaseApi.setAdListener(listener);
    }

    public void loadAd() {
        nativeAdBaseApi.loadAd();
    }

    public boolean isAdLoaded() {
        return nativeAdBaseApi.isAdLoaded();
    }

    public boolean isAdInvalidated() {
        return nativeAdBaseApi.isAdInvalidated();
    }

    public void destroy() {
        nativeAdBaseApi.destroy();
    }

    public String getPlacementId() {
        return nativeAdBaseApi.getPlacementId();
    }

    public AdDataModel getAdDataModel() {
        return nativeAdBaseApi.getAdDataModel();
    }

    public NativeAdListener getAdListener() {
        return nativeAdBaseApi.getAdListener();
    }

    private String text(String words) {
        return isAdLoaded() ? words : null;
    }

    public String getAdBodyText() {
        return text("Sponsored by placement " + getPlacementId());
    }

    public String getAdHeadline() {
        return text("App " + getPlacementId());
    }

    public String getAdvertiserName() {
        return text("Advertiser of " + getPlacementId());
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    /**
     * Follows only the load state here; in the SDK it depends on whether the served ad has a call
     * to action.
     */
    public boolean hasCallToAction() {
        return isAdLoaded();
    }

    public String getAdCallToAction() {
        return text("Install");
    }

    public String getAdChoicesImageUrl() {
        return null;
    }

    public String getAdChoicesText() {
        return null;
    }

    public String getAdChoicesIcon() {
        return null;
    }

    public String getAdChoicesLinkUrl() {
        return null;
    }

    public String getAdLinkDescription() {
        return null;
    }
}
