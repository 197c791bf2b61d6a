/*
 * Fluent loader: the setters store sizes and placement ids on the object, and each load method
 * reads them back. Every load first checks that the shared main ad context is initialized. It then
 * asks AdFetcherDispatcher to init config for the placement, and on success calls the matching
 * dispatcher load. Errors reach the listener as "not init" before any dispatch, or "get config
 * error" when the config init fails. getInstance returns a fresh object on every call, so the
 * setters and the load must be chained on the same returned object.
 */
package com.talvirio.sdk;

import com.talvirio.sdk.ads.MainAdContext;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.core.context.ContextRegistry;
import com.talvirio.sdk.export.listener.BannerLoadCallback;
import com.talvirio.sdk.export.listener.AdLoadCallback2;
import com.talvirio.sdk.export.listener.NativeTemplateLoadListener;
import com.talvirio.sdk.export.listener.RewardedVideoLoadListener;
import com.talvirio.sdk.export.listener.VideoLoadListener;
import com.talvirio.sdk.export.entity.AdSize2;
import com.talvirio.sdk.export.entity.NoxEvent;

import java.util.ArrayList;
import java.util.List;

public class AdLoader2 {

    /**
     * Overwritten on every getInstance call, so it only ever refers to the most recently created
     * loader.
     */
    private static AdLoader2 instance;

    /**
     * Shared by loadRewardedVideo and loadTemplateVideo; both set it back to null after issuing
     * their request.
     */
    private AdSize2 rewardedSize;
    /**
     * Read by loadNativeAds, loadNativeAdsOfType and showVideo; only the first two clear it
     * afterwards.
     */
    private AdSize2 nativeSize;
    private AdSize2 bannerSize;
    /**
     * Placement for rewarded and template video. loadVideo, preloadVideo and showVideo take their
     * own placementId parameter, which hides this field inside those methods.
     */
    private String placementId;
    /**
     * Null until setNativePlacementIds is called; each call replaces it with a new list.
     */
    private List<String> nativePlacementIds;
    private String bannerPlacementId;

    public static AdLoader2 getInstance() {
        // Values set on an earlier loader do not carry over to this new object.
        instance = new AdLoader2();
        return instance;
    }

    public AdLoader2 setRewardedSize(int width, int height) {
        this.rewardedSize = new AdSize2();
        rewardedSize.setWidth(width);
        rewardedSize.setHeight(height);
        return this;
    }

    public AdLoader2 setNativeSize(int width, int height) {
        this.nativeSize = new AdSize2();
        nativeSize.setWidth(width);
        nativeSize.setHeight(height);
        return this;
    }

    public AdLoader2 setBannerSize(int width, int height) {
        this.bannerSize = new AdSize2();
        bannerSize.setWidth(width);
        bannerSize.setHeight(height);
        return this;
    }

    public AdLoader2 setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public AdLoader2 setNativePlacementIds(String...list) {
        // Copies the arguments in order and keeps duplicates; a call with no arguments leaves an
        // empty list.
        nativePlacementIds = new ArrayList<>();
        for(int i = 0;i < list.length; i++) {
            nativePlacementIds.add(list[i]);
        }
        return this;
    }

    public AdLoader2 setBannerPlacementId(String placementId) {
        this.bannerPlacementId = placementId;
        return this;
    }

    public AdLoader2 loadBanner(final NoxBannerView view, final BannerLoadCallback callback) {
        if (!isInitialized()) {
            if (callback != null) {
                // Reported through onAdError with -1. The NoxEvent-based loaders report the same
                // "not init" case with code 1.
                callback.onAdError(-1, "not init");
            }
            return this;
        }

        // bannerSize and bannerPlacementId are read again when onSuccess runs, so a setter called
        // between the request and the callback changes what is loaded.
        AdFetcherDispatcher.getInstance().init(bannerPlacementId, new AdFetcherDispatcher.ResultCallback() {
            @Override
            public void onSuccess() {
                AdFetcherDispatcher.getInstance().loadBanner(bannerSize, bannerPlacementId, view, callback);
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onAdError(-1, "get config error");
                }
            }
        });
        return this;
    }

    public AdLoader2 loadRewardedVideo(final RewardedVideoLoadListener listener) {
        if (!isInitialized()) {
            if (listener != null) {
                listener.onResult(buildEvent(1, "not init"), null);
            }
            return this;
        }

        // Example: setRewardedSize(720, 1280) followed by loadRewardedVideo passes 720x1280 even
        // if the field is cleared before onSuccess runs. A second loadRewardedVideo without a new
        // setRewardedSize passes null.
        final AdSize2 size = rewardedSize;
        AdFetcherDispatcher.getInstance().init(placementId, new AdFetcherDispatcher.ResultCallback() {
            @Override
            public void onSuccess() {
                AdFetcherDispatcher.getInstance().loadRewardedVideo(size, placementId, listener);
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onResult(buildEvent(-1, "get config error"), null);
                }
            }
        });
        // The size is cleared once the request is issued, so the next load on this object starts
        // without one. The success callback uses a copy of the size taken at call time.
        rewardedSize = null;
        return this;
    }

    public AdLoader2 loadNativeAds(final AdLoadCallback2 listener) {
        if (!isInitialized()) {
            if (listener != null) {
                listener.onResult(buildEvent(1, "not init"), null);
            }
            return this;
        }

        // The size follows the same copy-then-clear pattern as rewarded video, but the placement
        // list is read from the field when onSuccess runs.
        final AdSize2 size = nativeSize;
        AdFetcherDispatcher.getInstance().init(nativePlacementIds, new AdFetcherDispatcher.ResultCallback() {
            @Override
            public void onSuccess() {
                AdFetcherDispatcher.getInstance().loadNativeAds(size, nativePlacementIds, listener);
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onResult(buildEvent(-1, "get config error"), null);
                }
            }
        });
        // The next native load on this object needs a new setNativeSize; the placement list is
        // left in place.
        nativeSize = null;
        return this;
    }

    /**
     * Same steps as loadRewardedVideo, using the same placementId and rewardedSize, but ends in
     * the dispatcher's template video load.
     */
    public AdLoader2 loadTemplateVideo(final RewardedVideoLoadListener listener) {
        if (!isInitialized()) {
            if (listener != null) {
                listener.onResult(buildEvent(1, "not init"), null);
            }
            return this;
        }
        final AdSize2 size = rewardedSize;
        AdFetcherDispatcher.getInstance().init(placementId, new AdFetcherDispatcher.ResultCallback() {
            @Override
            public void onSuccess() {
                AdFetcherDispatcher.getInstance().loadTemplateVideo(size, placementId, listener);
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onResult(buildEvent(-1, "get config error"), null);
                }
            }
        });
        rewardedSize = null;
        return this;
    }

    /**
     * Same as loadNativeAds, with type passed to the dispatcher unchanged.
     */
    public AdLoader2 loadNativeAdsOfType(final int type, final AdLoadCallback2 listener) {
        if (!isInitialized()) {
            if (listener != null) {
                listener.onResult(buildEvent(1, "not init"), null);
            }
            return this;
        }

        final AdSize2 size = nativeSize;
        AdFetcherDispatcher.getInstance().init(nativePlacementIds, new AdFetcherDispatcher.ResultCallback() {
            @Override
            public void onSuccess() {
                AdFetcherDispatcher.getInstance().loadNativeAdsOfType(type, size, nativePlacementIds, listener);
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onResult(buildEvent(-1, "get config error"), null);
                }
            }
        });
        nativeSize = null;
        return this;
    }

    /**
     * Unlike the NoxEvent-based loaders, this reports both the not-init and config-failure cases
     * through onFailed with -1. It uses the placementId argument, not the field.
     */
    public AdLoader2 loadVideo(final String placementId, final VideoLoadListener listener) {
        if (!isInitialized()) {
            if (listener != null) {
                listener.onFailed(-1, "not init");
            }
            return this;
        }

        AdFetcherDispatcher.getInstance().init(placementId, new AdFetcherDispatcher.ResultCallback() {
            @Override
            public void onSuccess() {
                AdFetcherDispatcher.getInstance().loadVideo(placementId, listener);
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onFailed(-1, "get config error");
                }
            }
        });
        return this;
    }

    /**
     * Same flow as loadVideo, except that onSuccess calls the dispatcher's preloadVideo.
     */
    public AdLoader2 preloadVideo(final String placementId, final VideoLoadListener listener) {
        if (!isInitialized()) {
            if (listener != null) {
                listener.onFailed(-1, "not init");
            }
            return this;
        }
        AdFetcherDispatcher.getInstance().init(placementId, new AdFetcherDispatcher.ResultCallback() {
            @Override
            public void onSuccess() {
                AdFetcherDispatcher.getInstance().preloadVideo(placementId, listener);
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onFailed(-1, "get config error");
                }
            }
        });
        return this;
    }

    /**
     * Uses the placementId argument but the nativeSize field. The size is read when onSuccess runs
     * and is not cleared here, so it holds whatever setNativeSize last stored, or null if a native
     * load has cleared it since.
     */
    public AdLoader2 showVideo(final String placementId, final int type, final NativeTemplateLoadListener listener) {
        if (!isInitialized()) {
            if (listener != null) {
                listener.onResult(buildEvent(1, "not init"), null);
            }
            return this;
        }
        AdFetcherDispatcher.getInstance().init(placementId, new AdFetcherDispatcher.ResultCallback() {
            @Override
            public void onSuccess() {
                AdFetcherDispatcher.getInstance().showVideo(type, nativeSize, placementId, listener);
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onResult(buildEvent(-1, "get config error"), null);
                }
            }
        });
        return this;
    }

    /**
     * Wraps a code and message for the NoxEvent listeners; the callers here pass 1 for not
     * initialized and -1 for a config failure.
     */
    private NoxEvent buildEvent(int code, String message) {
        NoxEvent event = new NoxEvent();
        event.setCode(code);
        event.setMessage(message);
        return event;
    }

    private boolean isInitialized() {
        // Looks up the shared main ad context under this registry key and casts it to
        // MainAdContext.
        MainAdContext mainContext = (MainAdContext) ContextRegistry.get("aiad_main_context");
        // A missing context and one that exists but is not yet initialized are both reported as
        // not initialized.
        if (mainContext == null) {
            return false;
        }

        if (!mainContext.isInitialized()) {
            return false;
        }
        return true;
    }
}
