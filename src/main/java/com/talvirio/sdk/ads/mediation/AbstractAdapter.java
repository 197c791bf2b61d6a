/*
 * Base type for mediation adapters. A subclass names itself in the constructor and receives its
 * placement id, context, ad-unit config and availability listener through init. It then implements
 * loading, availability checks and showing for interstitial, rewarded, video, banner and
 * template-native ads. Per-placement bookkeeping lives in string-keyed maps the subclasses can
 * reach, and a MediationState is exposed through getState and setState.
 */
package com.talvirio.sdk.ads.mediation;

import android.content.Context;
import android.support.annotation.Keep;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.listener.AdListener2;
import com.talvirio.sdk.ads.listener.LoadResultListener;
import com.talvirio.sdk.ads.listener.NativeStateListener;
import com.talvirio.sdk.ads.listener.VideoLoadCallback;
import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.listener.AdPlacementListener;
import com.talvirio.sdk.export.entity.AdSize2;

import java.util.HashMap;
import java.util.Map;

@Keep
public abstract class AbstractAdapter {
    protected String noxPlacementId;
    protected Context context;
    protected AdUnitEntity adUnitConfig;
    protected AdPlacementListener availableListener;

    /**
     * Keyed by mediation placement id; registering again for the same id replaces the earlier
     * listener.
     */
    protected Map<String, NativeStateListener> templateListeners = new HashMap<>();

    /**
     * Keyed by placement id like the other maps; this class only declares it.
     */
    protected Map<String, VideoShowListener> videoShowListeners = new HashMap<>();

    /**
     * Starts at NOT_INITED; being private, it changes only through setState.
     */
    private MediationState state = MediationState.NOT_INITED;
    /**
     * A missing key means nothing was recorded for that placement; resetPlacementState writes
     * false.
     */
    protected Map<String, Boolean> availableMap = new HashMap<>();
    /**
     * Per-placement load flags; resetProcessingResult writes false for one id.
     */
    protected Map<String, Boolean> hasLoad = new HashMap<>();
    private String adapterName;

    public AbstractAdapter(String adapterName) {
        this.adapterName = adapterName;
    }

    public String getAdapterName() {
        return adapterName;
    }
    /**
     * The placement id, context, config and listener stay null until this runs.
     * sdkContext must be non-null, and its context is read only at this moment;
     * setContext can replace it later.
     */
    public void init(String noxPlacementId, SdkContext sdkContext, AdUnitEntity adUnitEntity, AdPlacementListener availableListener) {
        this.noxPlacementId = noxPlacementId;
        this.context = sdkContext.getContext();
        this.adUnitConfig = adUnitEntity;
        this.availableListener = availableListener;
    }

    /**
     * Stores false for this id, adding the key or overwriting an earlier value; other placements'
     * flags stay untouched.
     */
    public void resetPlacementState(String placementId) {
        availableMap.put(placementId,false);
    }

    /**
     * Clears the load flag for one mediation placement the same way, logging the id first.
     */
    public void resetProcessingResult(String mediationPlacementId) {
        Logger.debug("AbstractAdapter","resetProcessingResult---placementId:"+mediationPlacementId);
        hasLoad.put(mediationPlacementId,false);
    }

    public void registerNativeStateListener(String mediationPlacementId, NativeStateListener listener) {
        templateListeners.put(mediationPlacementId, listener);
    }

    public abstract void loadInterstitialAd(AdSize2 adSize,String mediationPlacementId, LoadResultListener resultListener);

    public abstract void loadRewardedVideo(AdSize2 adSize,String mediationPlacementId, LoadResultListener resultListener);

    public abstract boolean isVideoAvailable(String mediationPlacementId);

    public abstract boolean isRewardedVideoAvailable(String mediationPlacementId);

    public abstract void loadVideo(AdSize2 adSize,String mediationPlacementId, VideoLoadCallback loadCallback);

    public abstract void loadBannerAd(AdSize2 adSize,String mediationPlacementId, NoxBannerView bannerView, AdListener2 adListener2);

    public abstract boolean isBannerAvailable();

    public abstract void showFullScreenVideo(String mediationPlacementId, VideoShowListener videoShowListener);

    public abstract void showRewardedVideo(String mediationPlacementId, VideoShowListener videoShowListener);

    /**
     * Unlike the other loaders, this takes a whole PlacementEntity plus a template type and
     * reports a list of ads or a failure through NativeAdListener2.
     */
    public abstract void loadTemplateNative(AdSize2 adSize,PlacementEntity placementEntity,int templateType, NativeAdListener2 listener);

    public MediationState getState() {
        return state;
    }
    public void setState(MediationState state) {
        this.state = state;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the context read from the SdkContext at init.
     */
    public void setContext(Context context) {
        this.context = context;
    }

}
