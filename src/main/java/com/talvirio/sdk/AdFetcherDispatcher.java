/*
 * Routes app requests for SDK setup and for banner, rewarded, template, native and video ads to
 * SDK-internal contexts and loaders. Setup takes one app key or a list of them and reports a bare
 * success or failure. Each ad method first checks its placement id or ids against PlacementManager
 * and answers with code -1 if the check fails. Only then does it fetch the main or a named context
 * from ContextRegistry. Results from those contexts are turned into exported entities (AiadVideo,
 * AiadNative) and NoxEvent objects, with code 0 for success, before reaching the caller's
 * listener; the checks in this class skip a null listener.
 */
package com.talvirio.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talvirio.sdk.ads.MainAdContext;
import com.talvirio.sdk.ads.a.AdLoadListener;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.listener.InitCallback;
import com.talvirio.sdk.ads.listener.LoadResultListener;
import com.talvirio.sdk.ads.listener.NativeAdLoadListener;
import com.talvirio.sdk.ads.listener.VideoLoadCallback;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.ads.entity.AdEntity;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.nativead.NativeAdLoader;
import com.talvirio.sdk.common.result.ResultHolder;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.common.util.NetworkUtils;
import com.talvirio.sdk.core.context.ContextRegistry;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;
import com.talvirio.sdk.export.listener.AdLoadCallback2;
import com.talvirio.sdk.export.listener.BannerLoadCallback;
import com.talvirio.sdk.export.listener.NativeTemplateLoadListener;
import com.talvirio.sdk.export.listener.VideoLoadListener;
import com.talvirio.sdk.export.listener.RewardedVideoLoadListener;
import com.talvirio.sdk.export.entity.AdSize2;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.AiadVideo;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.utils.DeviceInfoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

/**
 * Holds no per-request state: each call looks up its context afresh from ContextRegistry and wraps
 * the caller's listener in a new anonymous listener.
 */
public class AdFetcherDispatcher {

    /**
     * Creates the instance lazily on the first call, without locking, and then returns that same
     * object.
     */
    public static AdFetcherDispatcher getInstance() {
        if (instance == null) {
            instance = new AdFetcherDispatcher();
        }
        return instance;
    }

    private static AdFetcherDispatcher instance;

    /**
     * Sets up the SDK for one app key. It fails at once through onFailure if no MainAdContext is
     * registered or the network is down; otherwise the init context's result code decides, with 0
     * calling onSuccess and any other code onFailure.
     */
    public void init(String appKey, final ResultCallback callback) {
        final MainAdContext mainContext = (MainAdContext) ContextRegistry.get();

        if (mainContext == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        // Starts reading the advertising id in the background; the call does not wait, so the
        // network check and config init below can run before the id is stored.
        try {
            fetchGaid(mainContext, mainContext.getContext());
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // checkNetwork has already called onFailure when it returns false, so only returning is
        // left here.
        if (!checkNetwork(mainContext.getContext(), callback)) {
            return;
        }


        mainContext.getInitContext().init(appKey, new InitCallback() {
            @Override
            public void onResult(ResultHolder<SSPConfigurationEntity> result) {

                Logger.info("NoxmobiAdFetcherDispatcher", "init finish");

                if (result.getCode() == 0) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Fetches the config for each id in turn, because placements are registered under the key
     * they were fetched with. onSuccess comes once all succeeded, onFailure at the first failure.
     */
    public void init(final List<String> placementIds, final ResultCallback callback) {
        // An empty list is both the trivial case and the end of the recursion: for ["a","b"] this
        // runs init("a"), on success init(["b"]), then init("b"), then init([]), which calls
        // onSuccess exactly once.
        if (placementIds.isEmpty()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        init(placementIds.get(0), new ResultCallback() {
            @Override
            public void onSuccess() {
                // subList drops the head as a view, so the caller's list is neither copied nor
                // changed as the chain shortens.
                init(placementIds.subList(1, placementIds.size()), callback);
            }

            @Override
            public void onFailure() {
                // Ends the chain here, so ids after the failing one are never fetched.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    // Reads the advertising id on a background thread and stores it in the device info
    private void fetchGaid(final MainAdContext mainContext, final Context context)
            throws ExecutionException, InterruptedException {

        Runnable gaidTask = new Runnable() {
            @Override
            public void run() {
                Logger.info("NoxmobiAds", Thread.currentThread().getName());
                String gaid = DeviceInfoProvider.getGaid(context);
                mainContext.getDeviceInfo().setGaid(gaid);
                Log.i("NoxmobiAds", "gaid:" + gaid);
            }
        };

        // A new single-thread executor is made for each call and the returned Future is dropped,
        // so nothing here waits for or reports the task's outcome.
        Executors.newSingleThreadExecutor().submit(gaidTask);
    }

    /**
     * Returns false after calling onFailure when no network is available, so the caller only has
     * to stop.
     */
    private boolean checkNetwork(Context context, ResultCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFailure();
            }
            return false;
        }

        return true;
    }

    public void prefetch(List<String> placements, final ResultCallback callback) {

    }

    /**
     * Loads a banner into the given view once the id is non-empty and resolves to a
     * PlacementEntity; failures before that are code -1 with a short message, and the resolved
     * entity, not the id, is passed on.
     */
    public void loadBanner(AdSize2 adSize, String placementId, NoxBannerView bannerView, BannerLoadCallback callback) {
        if (TextUtils.isEmpty(placementId)) {
            if (callback != null) {
                callback.onAdError(-1, "no placement");
            }
            return;
        }

        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
        if (placement == null) {

            if (callback != null) {
                callback.onAdError(-1, "placement not available");
            }

            return;
        }

        MainAdContext mainAdContext = (MainAdContext) ContextRegistry.get();
        mainAdContext.loadBannerAd(adSize, placement, bannerView, callback);
    }

    /**
     * Rewarded loads go through the context registered as aiad_rewarded_context. A load failure
     * reaches the caller as code 1, "failed", dropping the inner code and message.
     */
    public void loadRewardedVideo(AdSize2 adSize, String placementId, RewardedVideoLoadListener callback) {
        if (TextUtils.isEmpty(placementId)) {
            if (callback != null) {
                callback.onResult(errorEvent(-1, "no placement"), null);
            }
            return;
        }

        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
        if (placement == null) {
            if (callback != null) {
                callback.onResult(errorEvent(-1, "placement not available"), null);
            }

            return;
        }

        RewardedContext rewardedContext = (RewardedContext) ContextRegistry.get("aiad_rewarded_context");
        // load registers the result listener first; show is then called for the same size and id.
        rewardedContext.load(placementId, new AdLoadListener() {
            @Override
            public void loadSuccess(VideoAd videoAd) {
                if (callback != null) {
                    callback.onResult(successEvent(), toAiadVideo(videoAd));
                }
            }

            @Override
            public void loadFailed(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onResult(errorEvent(1, "failed"), null);
                }
            }
        });

        rewardedContext.show(adSize, placementId, false, false);
    }

    /**
     * Validates the whole batch: one unknown id rejects all of it. For ["p1","p2"] with only p1
     * known, inValidCount is 1, the caller gets a -1 error and nothing is requested. An empty list
     * yields "no placement".
     */
    public void loadNativeAds(AdSize2 adSize, final List<String> placements, final AdLoadCallback2 callback) {
        if (placements.size() == 0) {
            if (callback != null) {
                callback.onResult(errorEvent(-1, "no placement"), null);
            }
            return;
        }
        int inValidCount = 0;
        for (String placement : placements) {
            PlacementEntity placementEntity = PlacementManager.getInstance().getPlacement(placement);
            if (placementEntity == null) {
                inValidCount++;
            }
        }

        Logger.info("NoxmobiAdFetcher", "invalid----" + inValidCount + "----placements:" + placements);

        if (inValidCount > 0) {
            if (callback != null) {
                callback.onResult(errorEvent(-1, "placement not available"), null);
            }
            return;
        }

        NativeAdLoader nativeAdLoader = (NativeAdLoader) ContextRegistry.get("aiad_native_context");
        // The listener goes onto the shared loader from aiad_native_context before the request, so
        // the loader has this callback when results arrive. NativeAd results are converted with
        // toAiadNatives; failures become code 1 whatever the inner NoxEvent says.
        nativeAdLoader.setAdListener(new NativeAdLoadListener() {
            @Override
            public void onNativeAdLoadSuccess(List<NativeAd> nativeAds) {
                if (callback != null) {
                    callback.onResult(successEvent(), toAiadNatives(nativeAds));
                }
            }

            @Override
            public void onNativeAdLoadFailed(NoxEvent noxEvent) {
                if (callback != null) {
                    callback.onResult(errorEvent(1, "failed"), null);
                }
            }
        });

        nativeAdLoader.requestNativeAds(adSize, placements);
    }



    /**
     * Unlike loadRewardedVideo, this passes the raw id to MainAdContext.loadTemplateAd and
     * forwards the inner failure code and message unchanged.
     */
    public void loadTemplateVideo(AdSize2 adSize, String placementId, final RewardedVideoLoadListener callback) {
        if (TextUtils.isEmpty(placementId)) {
            if (callback != null) {
                callback.onResult(errorEvent(-1, "no placement"), null);
            }
            return;
        }

        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
        if (placement == null) {
            if (callback != null) {
                callback.onResult(errorEvent(-1, "placement not available"), null);
            }

            return;
        }

        MainAdContext mainAdContext = (MainAdContext) ContextRegistry.get();

        mainAdContext.loadTemplateAd(adSize, placementId, new VideoLoadCallback() {
            @Override
            public void onLoadSuccess(VideoAd videoAd) {

                Logger.info("NoxmobiAdFetcherDispatcher", "fetchTemplateVideo---success:::" + videoAd);
                if (callback != null) {
                    callback.onResult(successEvent(), toAiadVideo(videoAd));
                }
            }

            @Override
            public void onLoadFailed(int code, String errMsg) {
                if (callback != null) {
                    callback.onResult(errorEvent(code, errMsg), null);
                }
            }
        });
    }

    /**
     * Same batch validation as loadNativeAds, but the request goes to MainAdContext.loadNativeAds
     * with the caller's adType. Its results already arrive as AiadNative, so no conversion is
     * done.
     */
    public void loadNativeAdsOfType(int adType, AdSize2 adSize, final List<String> placements, final AdLoadCallback2 callback) {
        if (placements.size() == 0) {
            if (callback != null) {
                callback.onResult(errorEvent(-1, "no placement"), null);
            }
            return;
        }
        int inValidCount = 0;
        for (String placement : placements) {
            PlacementEntity placementEntity = PlacementManager.getInstance().getPlacement(placement);
            if (placementEntity == null) {
                inValidCount++;
            }
        }

        if (inValidCount > 0) {
            if (callback != null) {
                callback.onResult(errorEvent(-1, "placement not available"), null);
            }
            return;
        }

        MainAdContext mainAdContext = (MainAdContext) ContextRegistry.get();

        Logger.info("NoxmobiAdFetcherDispatcher", "nativePlacements size:" + placements.size());

        mainAdContext.loadNativeAds(adSize, placements, adType, new AdLoadCallback2() {
            @Override
            public void onResult(NoxEvent event, List<AiadNative> aiadNatives) {
                Logger.info("NoxmobiAdFetcherDispatcher", "onRequestFinish===response length:===results size:::" + (aiadNatives == null ? null : aiadNatives.size()));
                if (callback != null) {
                    // The inner event is forwarded as is, so errors reach the caller with their
                    // own code. The list may be null.
                    callback.onResult(event, aiadNatives);
                }
            }
        });
    }



    /**
     * Loads a video through MainAdContext.loadVideoAd; preloadVideo below differs only in calling
     * cacheVideoAd. Both hand on the resolved entity, convert a successful VideoAd with
     * toAiadVideo and keep the inner code and message on failure.
     */
    public void loadVideo(String placementId, final VideoLoadListener callback) {
        if (TextUtils.isEmpty(placementId)) {
            if (callback != null) {
                callback.onFailed(-1, "no placement");
            }
            return;
        }
        PlacementEntity placementEntity = PlacementManager.getInstance().getPlacement(placementId);

        Logger.info("NoxmobiAdFetcher", "invalid----" + placementEntity + "----placement:" + placementId);

        if (placementEntity == null) {
            if (callback != null) {
                callback.onFailed(-1, "placement not available");
            }
            return;
        }

        MainAdContext mainAdContext = (MainAdContext) ContextRegistry.get();
        mainAdContext.loadVideoAd(placementEntity, new LoadResultListener() {
            @Override
            public void onLoadSuccess(VideoAd videoAd) {
                if (callback != null) {
                    callback.onSuccess(toAiadVideo(videoAd));
                }
            }

            @Override
            public void onLoadFailed(int code, String errMsg) {
                if (callback != null) {
                    callback.onFailed(code, errMsg);
                }
            }
        });
    }

    public void preloadVideo(String placementId, final VideoLoadListener callback) {
        if (TextUtils.isEmpty(placementId)) {
            if (callback != null) {
                callback.onFailed(-1, "no placement");
            }
            return;
        }
        PlacementEntity placementEntity = PlacementManager.getInstance().getPlacement(placementId);

        Logger.info("NoxmobiAdFetcher", "invalid----" + placementEntity + "----placement:" + placementId);

        if (placementEntity == null) {
            if (callback != null) {
                callback.onFailed(-1, "placement not available");
            }
            return;
        }

        MainAdContext mainAdContext = (MainAdContext) ContextRegistry.get();
        mainAdContext.cacheVideoAd(placementEntity, new LoadResultListener() {
            @Override
            public void onLoadSuccess(VideoAd videoAd) {
                if (callback != null) {
                    callback.onSuccess(toAiadVideo(videoAd));
                }
            }

            @Override
            public void onLoadFailed(int code, String errMsg) {
                if (callback != null) {
                    callback.onFailed(code, errMsg);
                }
            }
        });
    }

    /**
     * Only validates the id; the template native load in MainAdContext receives the resolved
     * entity, the adType and the caller's listener directly, so any later result comes from there
     * without conversion.
     */
    public void showVideo(final int adType, final AdSize2 adSize, String placementId, final NativeTemplateLoadListener callback) {
        if (TextUtils.isEmpty(placementId)) {
            if (callback != null) {
                callback.onResult(errorEvent(-1, "no placement"), null);
            }
            return;
        }

        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);

        Logger.info("NoxmobiAdFetcherDispatcher", "invalid----" + placement + "----placement:" + placementId);

        if (placement == null) {
            if (callback != null) {
                callback.onResult(errorEvent(-1, "placement not available"), null);
            }
            return;
        }

        MainAdContext mainAdContext = (MainAdContext) ContextRegistry.get();
        mainAdContext.loadTemplateNative(adSize, placement, adType, callback);
    }

    /**
     * Returns null for a null ad. The placement id is always copied, but the other fields come
     * from the AdEntity, so a VideoAd without one yields an AiadVideo that has only its placement
     * id set. The game name becomes the title and the click-through becomes the link URL.
     */
    private AiadVideo toAiadVideo(VideoAd videoAd) {
        if (videoAd == null) {
            return null;
        }

        AdEntity adEntity = videoAd.getEntity();

        AiadVideo aiadVideo = new AiadVideo();

        aiadVideo.setPlacementId(videoAd.getPlacementId());

        if (adEntity != null) {
            aiadVideo.setTitle(adEntity.getGameName());
            aiadVideo.setIconImg(adEntity.getIconImg());
            aiadVideo.setIconWidth(adEntity.getGameIconWidth());
            aiadVideo.setIconHeight(adEntity.getGameIconHeight());
            aiadVideo.setLinkUrl(adEntity.getClickThrough());
            aiadVideo.setVideoUrl(adEntity.getVideoSrc());
            aiadVideo.setVideoTime(adEntity.getVideoTime());
            aiadVideo.setVideoWidth(adEntity.getVideoWidth());
            aiadVideo.setVideoHeight(adEntity.getVideoHeight());
        }

        return aiadVideo;
    }


    /**
     * A null list gives null, but null elements are skipped, so the result can be shorter than the
     * input: [ad1, null, ad2] gives two items.
     */
    private List<AiadNative> toAiadNatives(List<NativeAd> ads) {
        if (ads == null) {
            return null;
        }

        List<AiadNative> aiadNatives = new ArrayList<>();
        for (NativeAd ad : ads) {
            if (ad == null) {
                continue;
            }

            AiadNative item = new AiadNative();
            item.setPlacementId(ad.getPlacementId());
            item.setTitle(ad.getTitle());

            ArrayList<String> imgUrls = ad.getImageUrls();

            // Only the first image URL is kept; with no images the image URL stays unset.
            if (imgUrls != null && !imgUrls.isEmpty()) {
                item.setImageUrl(imgUrls.get(0));
            }

            item.setIconUrl(ad.getIconUrl());
            item.setDesc(ad.getDesc());
            // A null or empty rating maps to 0; otherwise the string is parsed, so "4.5" gives
            // 4.5f, and a non-numeric string makes Float.valueOf throw NumberFormatException out
            // of this method.
            item.setRating(TextUtils.isEmpty(ad.getRating()) ? 0 : Float.valueOf(ad.getRating()));
            item.setLinkUrl(ad.getLinkUrl());
            aiadNatives.add(item);
        }
        return aiadNatives;
    }

    /**
     * Success is marked by code 0 alone, with no message, matching the code 0 check in init.
     */
    private NoxEvent successEvent() {
        NoxEvent event = new NoxEvent();
        event.setCode(0);
        return event;
    }

    /**
     * Codes used here are -1 for failed id checks, 1 for load failures reduced to "failed", or a
     * code passed through from a context.
     */
    private NoxEvent errorEvent(int code, String message) {
        NoxEvent event = new NoxEvent();
        event.setCode(code);
        event.setMessage(message);
        return event;
    }

    /**
     * Bare outcome callback shared by both init overloads; a failure carries no reason.
     */
    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }
}
