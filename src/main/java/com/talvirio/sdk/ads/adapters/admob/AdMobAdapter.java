/*
 * Connects the Google Mobile Ads library to the SDK's mediation layer as one adapter covering
 * interstitial, rewarded video, native app-install ads (delivered either as a video result or as a
 * template native ad) and banners. Each load method reads the source id from adUnitConfig, reports
 * numbered events through EventReporter, sends a default AdRequest and turns the library's
 * asynchronous callbacks into SDK listener calls and availability flags. Per-placement state lives
 * in inherited maps: hasLoad is set true by a load and false by a show, availableMap records
 * whether the latest load succeeded, and videoShowListeners holds the listener passed to the
 * latest show. The show methods only work after the matching load has stored a library ad object,
 * and the availability checks answer true only between a successful load callback and the next
 * show.
 */
package com.talvirio.sdk.ads.adapters.admob;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdapterManager;
import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.AdListener2;
import com.talvirio.sdk.ads.listener.LoadResultListener;
import com.talvirio.sdk.ads.listener.VideoLoadCallback;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.NativeAdListener2;
import com.talvirio.sdk.ads.mediation.VideoShowListener;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.core.context.ContextRegistry;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize2;
import com.talvirio.sdk.export.listener.AdPlacementListener;
import com.talvirio.sdk.stats.report.EventReporter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class AdMobAdapter extends AbstractAdapter {
    private static final String TAG = "AdMobAdapter";

    /**
     * Static switch for errorLog; while it is false every errorLog call prints nothing, though
     * each call site still builds its message string.
     */
    private static boolean logable = false;

    /**
     * Interstitial objects keyed by placement id, filled by loadInterstitialAd and read by
     * showFullScreenVideo; a new load for the same placement replaces the earlier entry.
     */
    private Map<String, InterstitialAd> interstitialAds = new HashMap();

    /**
     * Rewarded video objects keyed by placement id, filled by loadRewardedVideo and read by
     * showRewardedVideo; a new load for the same placement replaces the earlier entry.
     */
    private Map<String, RewardedVideoAd> rewardedVideoAds = new HashMap();

    public AdMobAdapter(String adapterName) {
        super(adapterName);
    }

    /**
     * Returns a new adapter only when ConfigCheckHelper accepts the MobileAds class name and null
     * otherwise, so a caller must check for null before using the result.
     */
    public static AdMobAdapter setupAdapter(String adapterName) {
        if (ConfigCheckHelper.checkIfPackageMainClass("com.google.android.gms.ads.MobileAds")) {
            return new AdMobAdapter(adapterName);
        }
        return null;
    }

    /**
     * Runs the base init with the placement, context, unit config and listener, then initializes
     * MobileAds with the app id from the unit config; the load methods later read adUnitConfig and
     * getContext().
     */
    @Override
    public void init(final String placementId, SdkContext sdkContext,
        AdUnitEntity adUnitConfig, AdPlacementListener placementListener) {
        super.init(placementId, sdkContext, adUnitConfig, placementListener);

        MobileAds.initialize(sdkContext.getContext(), adUnitConfig.getNetworkAppId());
    }

    /**
     * Writes at error level under the given tag only when logable is true; the parameter shadows
     * the TAG field, but every call here passes TAG itself.
     */
    private void errorLog(String TAG, String msg) {
        if (logable) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Returns false unconditionally; loadBannerAd reports its outcome only through its
     * AdListener2.
     */
    @Override
    public boolean isBannerAvailable() {
        return false;
    }

    @Override
    public void loadInterstitialAd(AdSize2 adSize, final String placementId,
        final LoadResultListener listener) {
        // Setting the flag true here is what allows onAdLoaded below to mark the placement
        // available; a show call flips it back to false.
        hasLoad.put(placementId, true);

        final String sourceId = adUnitConfig.getSourceId();
        EventReporter.getInstance().report(3000, 1, placementId, sourceId);

        InterstitialAd interstitialAd = new InterstitialAd(getContext());
        // The ad is stored before the source id check, so an empty id still leaves an unloaded
        // entry; a later showFullScreenVideo then sees isLoaded() false and calls onShowFailed.
        interstitialAds.put(placementId, interstitialAd);

        // A null or empty source id fails at once with code -1; event 3000 has already been
        // reported by then, and no callback is attached and no request is sent.
        if (TextUtils.isEmpty(sourceId)) {
            if (listener != null) listener.onLoadFailed(-1, "params error");

            return;
        }

        interstitialAd.setAdUnitId(sourceId);
        // The callbacks capture placementId, sourceId and listener; the show listener is fetched
        // from videoShowListeners when each callback fires, so it is whichever listener the latest
        // show call registered.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                errorLog(TAG, "loadInterstitialAd  onAdClosed");

                if (null != videoShowListeners.get(placementId)) {
                    videoShowListeners.get(placementId).onAdClosed();
                }
                // Closing records a capping impression and resets the placement in AdapterManager;
                // both steps run even when no show listener is registered.
                PlacementManager.getInstance().recordCappingImpression(context, placementId);
                AdapterManager.getInstance().resetPlacement(placementId);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                errorLog(TAG, "loadInterstitialAd  onAdFailedToLoad---i:" + i);

                // A failed load clears availability so the availability checks return false; on
                // this path availableListener is not notified, only the load listener with the
                // library code i.
                availableMap.put(placementId, false);

                if (listener != null) listener.onLoadFailed(i, "third load failed");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                errorLog(TAG, "loadInterstitialAd  onAdLeftApplication");

                EventReporter.getInstance().report(3003, 1, placementId, sourceId, "adLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                errorLog(TAG, "loadInterstitialAd  onAdOpened");

                if (null != videoShowListeners.get(placementId)) {
                    videoShowListeners.get(placementId).onAdShown();
                }

                EventReporter.getInstance().report(3002, 1, placementId, sourceId, "adOpen");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                errorLog(TAG, "loadInterstitialAd  onAdLoaded");
                // a show call already consumed this load
                if (hasLoad.containsKey(placementId)) {
                    if (!hasLoad.get(placementId)) return;
                }

                // Availability becomes true only here, and both availability checks also require
                // hasLoad to still be true.
                availableMap.put(placementId, true);

                if (listener != null) {
                    // The success result is a VideoAd carrying only the placement id; the library
                    // object stays in interstitialAds for the show call.
                    VideoAd videoAd = new VideoAd();
                    videoAd.setPlacementId(placementId);
                    listener.onLoadSuccess(videoAd);
                }
                errorLog(TAG, "rewarded loaded sourceId:" + sourceId);
                EventReporter.getInstance().report(3001, 1, placementId, sourceId);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                errorLog(TAG, "loadInterstitialAd  onAdClicked");

                if (null != videoShowListeners.get(placementId)) {
                    videoShowListeners.get(placementId).onAdClicked();
                }
                EventReporter.getInstance().report(3003, 1, placementId, sourceId);
            }
        });

        // The request is a default AdRequest; every outcome arrives later through the listener set
        // above.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Setting hasLoad false first makes both availability checks return false and makes a late
     * onAdLoaded from the earlier load be ignored; the listener is registered before show() so
     * callbacks fired by showing can find it.
     */
    @Override
    public void showFullScreenVideo(final String placementId, VideoShowListener showListener) {
        hasLoad.put(placementId, false);
        videoShowListeners.put(placementId, showListener);

        InterstitialAd source = interstitialAds.get(placementId);
        // Shows only when a stored ad reports isLoaded(); otherwise it clears availability, tells
        // availableListener the placement is unavailable and fails the show with -1.
        if (source != null && source.isLoaded()) {
            source.show();
        } else {
            availableMap.put(placementId, false);
            if (availableListener != null) {
                availableListener.onVideoPlacementAvailableListener(placementId, false);
            }
            // The lookup returns the listener that was just put, so it is null only when
            // showListener itself was null.
            if (videoShowListeners.get(placementId) != null) {
                videoShowListeners.get(placementId).onShowFailed(-1, "third source error");
            }
        }
    }

    /**
     * Follows the same flag and event sequence as the interstitial path, but the ad object comes
     * from MobileAds.getRewardedVideoAdInstance and its listener is installed before the source id
     * check.
     */
    @Override
    public void loadRewardedVideo(AdSize2 adSize, final String placementId,
        final LoadResultListener listener) {
        hasLoad.put(placementId, true);

        final String sourceId = adUnitConfig.getSourceId();
        EventReporter.getInstance().report(3000, 1, placementId, sourceId);

        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        // Stored per placement so that showRewardedVideo can find this object; each load installs
        // a new listener on the instance it received.
        rewardedVideoAds.put(placementId, rewardedVideoAd);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                errorLog(TAG, "loadRewardedVideo  onRewardedVideoAdLoaded");
                // Drops a load completion that arrives after showRewardedVideo has set the flag
                // false, so availability and onLoadSuccess are skipped.
                if (!hasLoad.get(placementId)) return;

                availableMap.put(placementId, true);
                if (listener != null) {
                    VideoAd videoAd = new VideoAd();
                    videoAd.setPlacementId(placementId);
                    listener.onLoadSuccess(videoAd);
                }
                errorLog(TAG, "rewarded loaded sourceId:" + sourceId);
                EventReporter.getInstance().report(3001, 1, placementId, sourceId);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                errorLog(TAG, "loadRewardedVideo  onRewardedVideoAdOpened");

                EventReporter.getInstance().report(3002, 1, placementId, sourceId, "adOpen");
            }

            // The show listener's onAdShown is sent when the video starts rather than when the ad
            // opens; opening only reports event 3002.
            @Override
            public void onRewardedVideoStarted() {
                errorLog(TAG, "loadRewardedVideo  onRewardedVideoStarted");
                if (null != videoShowListeners.get(placementId)) {
                    videoShowListeners.get(placementId).onAdShown();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                errorLog(TAG, "loadRewardedVideo  onRewardedVideoAdClosed");
                if (null != videoShowListeners.get(placementId)) {
                    videoShowListeners.get(placementId).onAdClosed();
                }
            }

            // Passes the reward amount as a string together with the placement id, then notifies
            // the RewardedContext registered under "aiad_rewarded_context"; that notification runs
            // even when no show listener is registered.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                errorLog(TAG, "loadRewardedVideo  onRewarded");

                if (null != videoShowListeners.get(placementId)) {
                    int rewardAmount = rewardItem.getAmount();
                    videoShowListeners.get(placementId)
                        .onRewardReceived(String.valueOf(rewardAmount), placementId);
                }
                RewardedContext rewardedContext =
                    (RewardedContext) ContextRegistry.get("aiad_rewarded_context");
                rewardedContext.onRewarded(placementId);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                errorLog(TAG, "loadRewardedVideo  onRewardedVideoAdLeftApplication");
                EventReporter.getInstance().report(3003, 1, placementId, sourceId, "adLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

                errorLog(TAG, "loadRewardedVideo  onRewardedVideoAdFailedToLoad---i:" + i);

                // Unlike the interstitial path, a failed rewarded load both clears availability
                // and notifies availableListener before the load listener receives the library
                // code i.
                availableMap.put(placementId, false);
                if (availableListener != null) {
                    availableListener.onVideoPlacementAvailableListener(placementId, false);
                }

                if (listener != null) listener.onLoadFailed(i, "third load failed");
            }

            @Override
            public void onRewardedVideoCompleted() {
                errorLog(TAG, "loadRewardedVideo  onRewardedVideoCompleted");
                if (null != videoShowListeners.get(placementId)) {
                    videoShowListeners.get(placementId).onVideoCompleted();
                }
            }
        });

        // With an empty source id the listener set above stays attached, but no request is sent
        // and the failure is reported synchronously with -1.
        if (TextUtils.isEmpty(sourceId)) {
            if (listener != null) listener.onLoadFailed(-1, "params error");
            return;
        }
        rewardedVideoAd.loadAd(sourceId, new AdRequest.Builder().build());
    }

    /**
     * Mirrors showFullScreenVideo for rewarded ads: it clears hasLoad, registers the listener,
     * then shows or fails with -1 and marks the placement unavailable.
     */
    @Override
    public void showRewardedVideo(final String placementId, final VideoShowListener showListener) {
        hasLoad.put(placementId, false);
        videoShowListeners.put(placementId, showListener);

        RewardedVideoAd source = rewardedVideoAds.get(placementId);
        if (source != null && source.isLoaded()) {
            source.show();
        } else {
            availableMap.put(placementId, false);
            if (availableListener != null) {
                availableListener.onVideoPlacementAvailableListener(placementId, false);
            }
            if (videoShowListeners.get(placementId) != null) {
                videoShowListeners.get(placementId).onShowFailed(-1, "third source error");
            }
        }
    }

    /**
     * Loads a native app-install ad through AdLoader and reports it as a VideoAd; this method
     * never writes availableMap, so its outcome reaches callers only through the
     * VideoLoadCallback.
     */
    @Override
    public void loadVideo(AdSize2 adSize, final String placementId, final VideoLoadCallback listener) {
        hasLoad.put(placementId, true);

        final String sourceId = adUnitConfig.getSourceId();
        EventReporter.getInstance().report(3000, 1, placementId, sourceId);

        // The source id is checked after event 3000 is reported, so an empty id still produces
        // that event before failing with -1.
        if (TextUtils.isEmpty(sourceId)) {
            if (listener != null) listener.onLoadFailed(-1, "params error");
            return;
        }

        // Only app-install ads are requested; the install-ad callback carries the success result,
        // and the separate AdListener carries failures and interaction events.
        AdLoader adLoader = new AdLoader.Builder(getContext(), sourceId)
            .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                    if (nativeAppInstallAd != null) {

                        errorLog(TAG, "adload finish:" + nativeAppInstallAd);
                        errorLog(TAG, "adload finish:headline:::" + nativeAppInstallAd.getHeadline());
                        errorLog(TAG, "adload finish:icon:::" + nativeAppInstallAd.getIcon());
                        errorLog(TAG, "adload finish:images:::" + nativeAppInstallAd.getImages());
                        errorLog(TAG,
                            "adload finish:starRating:::" + nativeAppInstallAd.getStarRating());
                        errorLog(TAG, "adload finish:adChoicesInfo:::text::::"
                            + nativeAppInstallAd.getAdChoicesInfo());
                        errorLog(TAG, "adload finish:body::::" + nativeAppInstallAd.getBody());
                        errorLog(TAG, "adload finish:calltoAction::::"
                            + nativeAppInstallAd.getCallToAction());

                        // The VideoAd wrapper and the raw NativeAppInstallAd are both stored in
                        // PlacementManager under the placement id before onLoadSuccess and event
                        // 3001.
                        VideoAd videoAd = new VideoAd();

                        videoAd.setPlacementId(placementId);
                        videoAd.setSourceType("AdMob");
                        PlacementManager.getInstance().putRewardedVideoAd(placementId, videoAd);
                        PlacementManager.getInstance().putAdmobNativeAd(placementId, nativeAppInstallAd);

                        if (listener != null) listener.onLoadSuccess(videoAd);
                        EventReporter.getInstance().report(3001, 1, placementId, sourceId);
                    } else {
                        // A null ad counts as a failure with code -1 and "no source".
                        if (listener != null) listener.onLoadFailed(-1, "no source");
                    }

                }
            })
            .withAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    errorLog(TAG, "onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    errorLog(TAG, "onAdFailedToLoad");
                    // Library load failures reach the callback as -1; the library code i is not
                    // passed on.
                    if (listener != null) listener.onLoadFailed(-1, "load source failed");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    errorLog(TAG, "onAdClosed");
                    EventReporter.getInstance().report(3003, 1, placementId, sourceId, "adLeftApplication");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    errorLog(TAG, "onAdOpened");
                    EventReporter.getInstance().report(3002, 1, placementId, sourceId, "adOpen");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    errorLog(TAG, "onAdLoaded");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    errorLog(TAG, "onAdClicked");
                    EventReporter.getInstance().report(3003, 1, placementId, sourceId);
                }

                // An impression reports event 3002 without the "adOpen" label that onAdOpened
                // adds.
                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    errorLog(TAG, "onAdImpression");
                    EventReporter.getInstance().report(3002, 1, placementId, sourceId);
                }
            })
            .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Unlike the other loaders it checks the source id before reporting event 3000, and it reports
     * with the PlacementEntity rather than its id.
     */
    @Override
    public void loadTemplateNative(AdSize2 adSize, final PlacementEntity placement,
        final int nativeType, final NativeAdListener2 listener) {
        final String placementId = placement.getPlacementId();
        errorLog(TAG, "loadTemplateNative");

        final String sourceId = adUnitConfig.getSourceId();
        if (TextUtils.isEmpty(sourceId)) {
            if (listener != null) listener.onAdsFailed();
            return;
        }
        EventReporter.getInstance().report(3000, 1, placement, sourceId);
        // Same AdLoader setup as loadVideo, plus NativeAdOptions that ask for landscape images;
        // interaction callbacks are routed to templateListeners for the placement.
        AdLoader adLoader = new AdLoader.Builder(getContext(), sourceId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        if (nativeAppInstallAd != null) {

                            errorLog(TAG, "adload finish:" + nativeAppInstallAd);
                            errorLog(TAG, "adload finish:headline:::" + nativeAppInstallAd.getHeadline());
                            errorLog(TAG, "adload finish:icon:::" + nativeAppInstallAd.getIcon());
                            errorLog(TAG, "adload finish:images:::" + nativeAppInstallAd.getImages());
                            errorLog(TAG,
                                    "adload finish:starRating:::" + nativeAppInstallAd.getStarRating());
                            errorLog(TAG, "adload finish:adChoicesInfo:::text::::"
                                    + nativeAppInstallAd.getAdChoicesInfo());
                            errorLog(TAG, "adload finish:body::::" + nativeAppInstallAd.getBody());
                            errorLog(TAG, "adload finish:calltoAction::::"
                                    + nativeAppInstallAd.getCallToAction());

                            // Builds a one-element list holding a NativeAd stamped with the
                            // template type and the current time in milliseconds; the wrapper and
                            // the raw ad go to PlacementManager before onAdsLoaded is called.
                            NativeAd nativeAd = new NativeAd();
                            nativeAd.setPlacementId(placementId);
                            nativeAd.setSourceType("AdMob");
                            nativeAd.setTemplateType(nativeType);
                            nativeAd.setCreateTime(System.currentTimeMillis());
                            List<NativeAd> ads = new ArrayList<>();
                            ads.add(nativeAd);
                            PlacementManager.getInstance().putNativeAd(placementId, nativeAd);
                            PlacementManager.getInstance().putAdmobNativeAd(placementId, nativeAppInstallAd);
                            if (listener != null) listener.onAdsLoaded(ads);
                            EventReporter.getInstance().report(3001, 1, placement, sourceId);
                        } else {
                            // A null ad is reported through onAdsFailed on the listener passed in.
                            if (listener != null) listener.onAdsFailed();
                        }

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        errorLog(TAG, "onAdClosed");
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        errorLog(TAG, "onAdFailedToLoad");

                        // Library load failures go to the placement's templateListeners entry as
                        // onLoadCompleted, not to the NativeAdListener2 argument, which hears only
                        // of an empty source id or a null ad.
                        if (templateListeners.get(placementId) != null) {
                            templateListeners.get(placementId).onLoadCompleted();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        errorLog(TAG, "onAdClosed");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        errorLog(TAG, "onAdOpened");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        errorLog(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        errorLog(TAG, "onAdClicked");

                        // Clicks are forwarded to the template listener for the placement when one
                        // is registered, then reported as event 3003.
                        if (templateListeners.get(placementId) != null) {
                            templateListeners.get(placementId).onAdClicked();
                        }
                        EventReporter.getInstance().report(3003, 1, placement, sourceId);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        errorLog(TAG, "onAdImpression");

                        // Impressions are forwarded to the template listener as onAdShown, then
                        // reported as event 3002.
                        if (templateListeners.get(placementId) != null) {
                            templateListeners.get(placementId).onAdShown();
                        }
                        EventReporter.getInstance().report(3002, 1, placement, sourceId);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates an AdView in the banner view's context, maps the requested size, and attaches the
     * AdView to bannerView only after a load succeeds.
     */
    @Override
    public void loadBannerAd(AdSize2 adSize, final String placementId, final NoxBannerView bannerView,
        final AdListener2 listener) {
        errorLog(TAG, "loadBannerAd");
        // bannerView's context is read before any check, so bannerView has to be non-null.
        final Context context = bannerView.getContext();

        final String sourceId = adUnitConfig.getSourceId();
        if (TextUtils.isEmpty(sourceId)) {
            if (listener != null) listener.onAdError(-1, "params error");
            return;
        }

        // The AdView is created before the size check, so a null size leaves it unattached and the
        // listener receives "size error".
        final AdView adView = new AdView(context);
        adView.setAdUnitId(sourceId);

        if (adSize == null) {
            if (listener != null) listener.onAdError(-1, "size error");
            return;
        }

        // Sizes match exactly: 320x50 gives BANNER, 320x100 gives LARGE_BANNER and 300x250 gives
        // MEDIUM_RECTANGLE; any other pair, such as 728x90, falls back to SMART_BANNER.
        if (adSize.getWidth() == 320 && adSize.getHeight() == 50)
            adView.setAdSize(AdSize.BANNER);
        else if (adSize.getWidth() == 320 && adSize.getHeight() == 100)
            adView.setAdSize(AdSize.LARGE_BANNER);
        else if (adSize.getWidth() == 300 && adSize.getHeight() == 250)
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        else
            adView.setAdSize(AdSize.SMART_BANNER);

        // Event 3000 is reported only after both the source id and size checks pass.
        EventReporter.getInstance().report(3000, 1, placementId, sourceId);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                errorLog(TAG, "banner onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // The listener receives -1 whatever library code i was delivered.
                if (listener != null) listener.onAdError(-1, "third load error");
                errorLog(TAG, "banner onAdFailedToLoad");

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                errorLog(TAG, "banner onAdLeftApplication");
                EventReporter.getInstance().report(3003, 1, placementId, sourceId, "adLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                errorLog(TAG, "banner onAdOpened");
                EventReporter.getInstance().report(3003, 1, placementId, sourceId, "adOpen");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                EventReporter.getInstance().report(3001, 1, placementId, sourceId);
                // Wrap-content RelativeLayout params with CENTER_IN_PARENT center the ad inside
                // bannerView.
                RelativeLayout.LayoutParams adParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Existing children are removed first, so a repeated successful load replaces the
                // earlier view instead of stacking a second one.
                bannerView.removeAllViews();
                bannerView.addView(adView, adParams);
                if (listener != null) {
                    // The BannerAd passed to the listener carries no data; the ad content stays
                    // inside the AdView.
                    BannerAd ad = new BannerAd();
                    listener.onAdLoaded(ad);
                }
                errorLog(TAG, "banner onAdLoaded");
                EventReporter.getInstance().report(3002, 1, placementId, sourceId, "adAddView");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (listener != null) {
                    listener.onAdClicked();
                }
                errorLog(TAG, "banner onAdClicked");
                EventReporter.getInstance().report(3003, 1, placementId, sourceId);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                if (listener != null) listener.onAdShown();
                errorLog(TAG, "banner onAdImpression");
                EventReporter.getInstance().report(3002, 1, placementId, sourceId);
            }
        });

        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * True only when the placement's latest call was a load and that load's callback set
     * availability. Example: load then onRewardedVideoAdLoaded gives true; a following show sets
     * hasLoad false and gives false; a failed load gives false; a placement never loaded has no
     * keys and gives false.
     */
    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        if (hasLoad.containsKey(placementId) && hasLoad.get(placementId)) {
            if (availableMap.containsKey(placementId)) {
                return availableMap.get(placementId);
            }
        }
        return false;
    }

    /**
     * Uses the same two-map check as isRewardedVideoAvailable and serves placements loaded by
     * loadInterstitialAd; loadVideo never sets availableMap, so its placements still depend on
     * other loads for a true answer.
     */
    @Override
    public boolean isVideoAvailable(String placementId) {
        if (hasLoad.containsKey(placementId) && hasLoad.get(placementId)) {
            if (availableMap.containsKey(placementId)) {
                return availableMap.get(placementId);
            }
        }
        return false;
    }

}
