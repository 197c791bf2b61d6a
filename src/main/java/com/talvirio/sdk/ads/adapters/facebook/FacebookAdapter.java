/*
 * Connects the com.facebook.ads library to the SDK's mediation layer as an AbstractAdapter.
 * Banner, native-template and video loads each follow the same path. They read the source id from
 * adUnitConfig, build a library ad object, attach a listener and call loadAd. The listener then
 * forwards the result to the caller's callback and stores the loaded objects in PlacementManager.
 * Each load reports event 3000 to EventReporter before it starts, and its callbacks report 3001,
 * 3002 and 3003 on success, impression and click. Interstitial and rewarded-video loads fail at
 * once and set the inherited availableMap to false. The per-placement maps shared with the base
 * class (videoShowListeners, templateListeners) route later show, click and impression events to
 * whoever registered that placement id.
 */
package com.talvirio.sdk.ads.adapters.facebook;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.RelativeLayout;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.ConfigCheckHelper;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.listener.AdListener2;
import com.talvirio.sdk.ads.listener.LoadResultListener;
import com.talvirio.sdk.ads.listener.NativeStateListener;
import com.talvirio.sdk.ads.listener.VideoLoadCallback;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.NativeAdListener2;
import com.talvirio.sdk.ads.mediation.VideoShowListener;
import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.listener.AdPlacementListener;
import com.talvirio.sdk.export.entity.AdSize2;
import com.talvirio.sdk.stats.report.EventReporter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class FacebookAdapter extends AbstractAdapter {

    final private boolean logable = false;

    private final static String TAG = "FacebookAdapter";
    /**
     * Rewarded ads keyed by placement id, read by showRewardedVideo; an id with no entry, or with
     * an ad that is not loaded, takes the failure path there.
     */
    private Map<String, RewardedVideoAd> rewardedVideoAds = new HashMap<>();

    public FacebookAdapter(String adapterName) {
        super(adapterName);
    }

    /**
     * Factory that builds an adapter only when ConfigCheckHelper accepts the class name
     * com.facebook.ads.Ad and returns null otherwise, so callers must check for null before using
     * the result.
     */
    public static FacebookAdapter setupAdapter(String adapterName) {
        if (ConfigCheckHelper.checkIfPackageMainClass("com.facebook.ads.Ad")) {
            return new FacebookAdapter(adapterName);
        } else {
            return null;
        }
    }

    @Override
    public String getAdapterName() {
        return super.getAdapterName();
    }

    /**
     * super.init runs first, before the signature lookup that reads getContext(), so the base
     * state is set up even when the lookup or the digest fails.
     */
    @Override
    public void init(String placementId, SdkContext sdkContext, AdUnitEntity entity, AdPlacementListener adPlacementListener) {
        super.init(placementId, sdkContext, entity, adPlacementListener);
        PackageInfo info;
        // Hashes each app signing certificate with SHA and logs it Base64-encoded under the tag
        // "KeyHash:". A 20-byte digest gives 28 Base64 characters. Base64.DEFAULT also appends a
        // newline. Lookup and algorithm failures are swallowed, so init always
        // completes after the base init.
        try {
            info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                android.util.Log.d("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {
        } catch (NoSuchAlgorithmException e) {
        }

    }


    /**
     * Interstitials are not loaded through this adapter: the placement is marked unavailable and
     * the callback, if any, gets code -1 at once, so isVideoAvailable and isRewardedVideoAvailable
     * report false for this id afterwards.
     */
    @Override
    public void loadInterstitialAd(AdSize2 size2, final String placementId, LoadResultListener callback) {
        availableMap.put(placementId, false);
        if (callback != null) {
            callback.onLoadFailed(-1, "third not support");
        }
    }

    /**
     * Only records the callback under the placement id, replacing any earlier one for that id;
     * nothing is loaded or shown here.
     */
    @Override
    public void showFullScreenVideo(String placementId, VideoShowListener callback) {
        videoShowListeners.put(placementId, callback);
    }

    /**
     * Same immediate failure as loadInterstitialAd: availability for the id becomes false and the
     * callback receives -1 with a fixed message.
     */
    @Override
    public void loadRewardedVideo(AdSize2 size2, final String placementId, LoadResultListener callback) {
        availableMap.put(placementId, false);
        if (callback != null) {
            callback.onLoadFailed(-1, "third not support");
        }
    }

    /**
     * Stores the callback first, so the failure branch below can reach it through
     * videoShowListeners. An ad is shown only when rewardedVideoAds holds one for the id and the
     * library reports it loaded.
     */
    @Override
    public void showRewardedVideo(String placementId, VideoShowListener callback) {
        videoShowListeners.put(placementId, callback);
        RewardedVideoAd rewardedVideoAd = rewardedVideoAds.get(placementId);
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        } else {
            // Failure path: the id is marked unavailable, the shared availableListener is told,
            // and the stored callback gets onShowFailed with -1. The lookup at the next check
            // finds null only when a null callback was passed in.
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
     * Loads a library NativeAd and, on success, hands the caller a VideoAd wrapper while keeping
     * the library object in PlacementManager for later use. Results arrive only through the
     * listener set below, after loadAd returns.
     */
    @Override
    public void loadVideo(AdSize2 size2, final String placementId, final VideoLoadCallback listener) {

        String sourceId = adUnitConfig.getSourceId();
        errorLog(TAG, "loadTemplateNative");
        // The source id is checked before anything is reported, so a rejected request produces no
        // 3000 event and the listener gets -1 with "params error".
        if (TextUtils.isEmpty(sourceId)) {
            if (listener != null) {
                listener.onLoadFailed(-1, "params error");
            }
            return;
        }
        EventReporter.getInstance().report(3000, 2, placementId, sourceId);
        // Declared final so the anonymous listener can compare the callback's ad against this
        // exact instance.
        final NativeAd nativeAd = new NativeAd(getContext(), sourceId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                errorLog(TAG, "onMediaDownloaded");
            }

            // The library's error code and message are only logged; the caller always sees -1 and
            // a fixed text.
            @Override
            public void onError(Ad ad, AdError adError) {
                errorLog(TAG, "onError:errorCode:" + adError.getErrorCode() + "---message:" + adError.getErrorMessage());
                if (listener != null) {
                    listener.onLoadFailed(-1, "ad loadFailed");
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {

                errorLog(TAG, "onAdLoaded:" + ad);
                // Accepts the callback only for the ad created above; a null or different ad makes
                // the load fail with "no source".
                if (ad != null && nativeAd == ad) {
                    errorLog(TAG, "onAdLoaded:placementId:::" + ad.getPlacementId());
                    errorLog(TAG, "onAdLoaded:isAdInvalidated:::" + ad.isAdInvalidated());
                    errorLog(TAG, "onAdLoaded:adBodyText:::" + nativeAd.getAdBodyText());
                    errorLog(TAG, "onAdLoaded:adHeadLine:::" + nativeAd.getAdHeadline());
                    errorLog(TAG, "onAdLoaded:advertiserName:::" + nativeAd.getAdvertiserName());
                    errorLog(TAG, "onAdLoaded:adsocialContext:::" + nativeAd.getAdSocialContext());
                    errorLog(TAG, "onAdLoaded:sponsoredTranslation:::" + nativeAd.getSponsoredTranslation());
                    errorLog(TAG, "onAdLoaded:hasCallToAction:::" + nativeAd.hasCallToAction());
                    errorLog(TAG, "onAdLoaded:adCallToAction:::" + nativeAd.getAdCallToAction());
                    errorLog(TAG, "onAdLoaded:adChoicesImageUrl:::" + nativeAd.getAdChoicesImageUrl());
                    errorLog(TAG, "onAdLoaded:adChoicesText:::" + nativeAd.getAdChoicesText());
                    errorLog(TAG, "onAdLoaded:adChoicesImage:::" + nativeAd.getAdChoicesIcon());
                    errorLog(TAG, "onAdLoaded:adChoicesLinkUrl:::" + nativeAd.getAdChoicesLinkUrl());
                    errorLog(TAG, "onAdLoaded:adLinkDescription:::" + nativeAd.getAdLinkDescription());

                    // The VideoAd carries only the placement id and the source type. It and the
                    // library ad are stored under the same placement id, so a second load for that
                    // id replaces both entries.
                    VideoAd videoAd = new VideoAd();
                    videoAd.setPlacementId(placementId);
                    videoAd.setSourceType("Facebook");
                    PlacementManager.getInstance().putRewardedVideoAd(placementId, videoAd);
                    PlacementManager.getInstance().putFacebookSdkNativeAd(placementId, nativeAd);

                    // Event 3001 is reported only when a listener is present, so a load without a
                    // listener stores the ads but reports no success.
                    if (nativeAd != null && listener != null) {
                        listener.onLoadSuccess(videoAd);
                        EventReporter.getInstance().report(3001, 2, placementId, sourceId);
                    } else {
                        if (listener != null) {
                            listener.onLoadFailed(-1, "no source");
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onLoadFailed(-1, "no source");
                    }
                }
            }

            // Clicks and impressions are only reported to EventReporter here; the load listener is
            // not told of them.
            @Override
            public void onAdClicked(Ad ad) {
                errorLog(TAG, "onAdClicked");
                EventReporter.getInstance().report(3003, 2, placementId, sourceId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                errorLog(TAG, "onLoggingImpression");
                EventReporter.getInstance().report(3002, 2, placementId, sourceId);
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Chooses the library object by templateType. Type 3 uses NativeBannerAd, type 1 fails at
     * once, and any other value uses NativeAd. Both loading branches wrap the result in the SDK's
     * own NativeAd entity and deliver it as a one-element list.
     */
    @Override
    public void loadTemplateNative(AdSize2 size2, final PlacementEntity placementEntity, final int templateType, final NativeAdListener2
            nativeAdListener) {

        String sourceId = adUnitConfig.getSourceId();
        final String placementId = placementEntity.getPlacementId();
        errorLog(TAG, "loadTemplateNative");
        // Both the source id and the placement id must be non-empty; otherwise onAdsFailed is
        // called and no event is reported.
        if (TextUtils.isEmpty(sourceId) || TextUtils.isEmpty(placementId)) {
            if (nativeAdListener != null) {
                nativeAdListener.onAdsFailed();
            }
            return;
        }

        if (templateType == 3) {

            // Builds the banner-style native ad from the inherited context field, whereas the
            // other branch uses getContext().
            NativeBannerAd nativeBannerAd = new NativeBannerAd(context, sourceId);
            EventReporter.getInstance().report(3000, 2, placementEntity, sourceId);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    errorLog(TAG, "onMediaDownloaded");
                }

                // A load error is sent to the placement's state listener in templateListeners as
                // onLoadCompleted. nativeAdListener is not called on this path.
                @Override
                public void onError(Ad ad, AdError adError) {
                    errorLog(TAG, "onError:errorCode:" + adError.getErrorCode() + "---message:"
                            + adError.getErrorMessage());
                    if (templateListeners.get(placementId) != null) {
                        templateListeners.get(placementId).onLoadCompleted();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    errorLog(TAG, "onAdLoaded:" + ad);
                    // As in loadVideo, only the instance created in this branch counts as a
                    // success; any other ad makes nativeAdListener fail.
                    if (ad != null && nativeBannerAd == ad) {
                        errorLog(TAG, "onAdLoaded:placementId:::" + ad.getPlacementId());
                        errorLog(TAG, "onAdLoaded:isAdInvalidated:::" + ad.isAdInvalidated());
                        errorLog(TAG, "onAdLoaded:adBodyText:::" + nativeBannerAd.getAdBodyText());
                        errorLog(TAG, "onAdLoaded:adHeadLine:::" + nativeBannerAd.getAdHeadline());
                        errorLog(TAG, "onAdLoaded:advertiserName:::" + nativeBannerAd.getAdvertiserName());
                        errorLog(TAG, "onAdLoaded:adsocialContext:::" + nativeBannerAd.getAdSocialContext());
                        errorLog(TAG, "onAdLoaded:sponsoredTranslation:::" + nativeBannerAd.getSponsoredTranslation());
                        errorLog(TAG, "onAdLoaded:hasCallToAction:::" + nativeBannerAd.hasCallToAction());
                        errorLog(TAG, "onAdLoaded:adCallToAction:::" + nativeBannerAd.getAdCallToAction());
                        errorLog(TAG, "onAdLoaded:adChoicesImageUrl:::" + nativeBannerAd.getAdChoicesImageUrl());
                        errorLog(TAG, "onAdLoaded:adChoicesText:::" + nativeBannerAd.getAdChoicesText());
                        errorLog(TAG, "onAdLoaded:adChoicesImage:::" + nativeBannerAd.getAdChoicesIcon());
                        errorLog(TAG, "onAdLoaded:adChoicesLinkUrl:::" + nativeBannerAd.getAdChoicesLinkUrl());
                        errorLog(TAG, "onAdLoaded:adLinkDescription:::" + nativeBannerAd.getAdLinkDescription());

                        // The SDK entity records placement, source type, the creation time in
                        // epoch milliseconds and the template type, so consumers can tell type 3
                        // results apart.
                        com.talvirio.sdk.ads.entity.NativeAd ad1 = new com.talvirio.sdk.ads.entity.NativeAd();
                        ad1.setPlacementId(placementId);
                        ad1.setSourceType("Facebook");
                        ad1.setCreateTime(System.currentTimeMillis());
                        ad1.setTemplateType(templateType);

                        List<com.talvirio.sdk.ads.entity.NativeAd> adList = new ArrayList<>();
                        adList.add(ad1);

                        PlacementManager.getInstance().putNativeAd(placementId, ad1);
                        // This branch stores the library object with putFacebookBannerAd, while
                        // the other branch uses putFacebookSdkNativeAd. Which PlacementManager
                        // slot holds the ad therefore depends on templateType.
                        PlacementManager.getInstance().putFacebookBannerAd(placementId, nativeBannerAd);

                        if (nativeBannerAd != null && nativeAdListener != null) {
                            errorLog(TAG, "load result success report");
                            nativeAdListener.onAdsLoaded(adList);
                            EventReporter.getInstance().report(3001, 2, placementEntity, sourceId);
                        } else {
                            if (nativeAdListener != null) {
                                errorLog(TAG, "load result failed");
                                nativeAdListener.onAdsFailed();
                            }
                        }
                    } else {
                        if (nativeAdListener != null) {
                            nativeAdListener.onAdsFailed();
                        }
                    }
                }

                // Click and impression are forwarded to the placement's state listener, when one
                // is registered, and are reported with codes 3003 and 3002.
                @Override
                public void onAdClicked(Ad ad) {
                    errorLog(TAG, "onAdClicked");
                    if (templateListeners.get(placementId) != null) {
                        templateListeners.get(placementId).onAdClicked();
                    }
                    EventReporter.getInstance().report(3003, 2, placementEntity, sourceId);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    errorLog(TAG, "onLoggingImpression");
                    if (templateListeners.get(placementId) != null) {
                        templateListeners.get(placementId).onAdShown();
                    }
                    EventReporter.getInstance().report(3002, 2, placementEntity, sourceId);
                }
            });
            nativeBannerAd.loadAd();

        } else if (templateType == 1) {
            if (nativeAdListener != null) {
                nativeAdListener.onAdsFailed();
            }
        } else {
            EventReporter.getInstance().report(3000, 2, placementEntity, sourceId);
            final NativeAd nativeAd = new NativeAd(getContext(), sourceId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    errorLog(TAG, "onMediaDownloaded");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    errorLog(TAG, "onError:errorCode:" + adError.getErrorCode() + "---message:" + adError.getErrorMessage());
                    if (templateListeners.get(placementId) != null) {
                        templateListeners.get(placementId).onLoadCompleted();
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    errorLog(TAG, "onAdLoaded:" + ad);
                    if (ad != null && nativeAd == ad) {
                        errorLog(TAG, "onAdLoaded:placementId:::" + ad.getPlacementId());
                        errorLog(TAG, "onAdLoaded:isAdInvalidated:::" + ad.isAdInvalidated());
                        errorLog(TAG, "onAdLoaded:adBodyText:::" + nativeAd.getAdBodyText());
                        errorLog(TAG, "onAdLoaded:adHeadLine:::" + nativeAd.getAdHeadline());
                        errorLog(TAG, "onAdLoaded:advertiserName:::" + nativeAd.getAdvertiserName());
                        errorLog(TAG, "onAdLoaded:adsocialContext:::" + nativeAd.getAdSocialContext());
                        errorLog(TAG, "onAdLoaded:sponsoredTranslation:::" + nativeAd.getSponsoredTranslation());
                        errorLog(TAG, "onAdLoaded:hasCallToAction:::" + nativeAd.hasCallToAction());
                        errorLog(TAG, "onAdLoaded:adCallToAction:::" + nativeAd.getAdCallToAction());
                        errorLog(TAG, "onAdLoaded:adChoicesImageUrl:::" + nativeAd.getAdChoicesImageUrl());
                        errorLog(TAG, "onAdLoaded:adChoicesText:::" + nativeAd.getAdChoicesText());
                        errorLog(TAG, "onAdLoaded:adChoicesImage:::" + nativeAd.getAdChoicesIcon());
                        errorLog(TAG, "onAdLoaded:adChoicesLinkUrl:::" + nativeAd.getAdChoicesLinkUrl());
                        errorLog(TAG, "onAdLoaded:adLinkDescription:::" + nativeAd.getAdLinkDescription());

                        com.talvirio.sdk.ads.entity.NativeAd ad1 = new com.talvirio.sdk.ads.entity.NativeAd();
                        ad1.setPlacementId(placementId);
                        ad1.setSourceType("Facebook");
                        ad1.setCreateTime(System.currentTimeMillis());
                        ad1.setTemplateType(templateType);

                        List<com.talvirio.sdk.ads.entity.NativeAd> adList = new ArrayList<>();
                        adList.add(ad1);

                        PlacementManager.getInstance().putNativeAd(placementId, ad1);
                        PlacementManager.getInstance().putFacebookSdkNativeAd(placementId, nativeAd);

                        if (nativeAd != null && nativeAdListener != null) {
                            errorLog(TAG, "load result success report");
                            nativeAdListener.onAdsLoaded(adList);
                            // After a successful delivery the placement's state listener is
                            // dropped from templateListeners. Later onError, click and impression
                            // callbacks from this ad then find no listener and reach only
                            // EventReporter.
                            if (templateListeners.containsKey(placementId)) {
                                templateListeners.remove(placementId);
                            }
                            EventReporter.getInstance().report(3001, 2, placementEntity, sourceId);
                        } else {
                            if (nativeAdListener != null) {
                                nativeAdListener.onAdsFailed();
                                errorLog(TAG, "load result failed");
                            }
                        }
                    } else {
                        if (nativeAdListener != null) {
                            nativeAdListener.onAdsFailed();
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    errorLog(TAG, "onAdClicked");
                    if (templateListeners.get(placementId) != null) {
                        templateListeners.get(placementId).onAdClicked();
                    }
                    EventReporter.getInstance().report(3003, 2, placementEntity, sourceId);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    errorLog(TAG, "onLoggingImpression");
                    if (templateListeners.get(placementId) != null) {
                        templateListeners.get(placementId).onAdShown();
                    }
                    EventReporter.getInstance().report(3002, 2, placementEntity, sourceId);
                }

            });
            nativeAd.loadAd();
        }
    }

    /**
     * Delegates to the base class; this is where callers supply the entries that the template
     * callbacks look up in templateListeners.
     */
    @Override
    public void registerNativeStateListener(String placementId, NativeStateListener stateListener) {
        super.registerNativeStateListener(placementId, stateListener);
    }


    /**
     * Loads a library AdView in one of three fixed sizes. When it loads, the AdView is placed
     * centered inside bannerView, replacing its earlier children.
     */
    @Override
    public void loadBannerAd(AdSize2 size2, final String placementId, final NoxBannerView bannerView, final AdListener2
            listener) {

        // bannerView is dereferenced before any check, so it must not be null.
        Context context = bannerView.getContext();

        String sourceId = adUnitConfig.getSourceId();
        // The source id is checked before the size, so an empty id yields "params error" even when
        // size2 is null.
        if (TextUtils.isEmpty(sourceId)) {
            if (listener != null) {
                listener.onAdError(-1, "params error");
            }
            return;
        }
        errorLog(TAG, "loadBannerAd");
        if (size2 != null) {
            AdSize facebookSize = null;
            // Only exact sizes map to a library size, for example 320×50 to BANNER_HEIGHT_50,
            // 320×100 to BANNER_HEIGHT_90 and 300×250 to RECTANGLE_HEIGHT_250. Any other size,
            // such as 320×90, ends with "size not support" before event 3000 is reported.
            if (size2.getWidth() == 320 && size2.getHeight() == 50) {
                facebookSize = AdSize.BANNER_HEIGHT_50;
                errorLog(TAG, "loadBannerAd----size50");
            } else if (size2.getWidth() == 320 && size2.getHeight() == 100) {
                facebookSize = AdSize.BANNER_HEIGHT_90;
                errorLog(TAG, "loadBannerAd----size90");
            } else if (size2.getWidth() == 300 && size2.getHeight() == 250) {
                facebookSize = AdSize.RECTANGLE_HEIGHT_250;
                errorLog(TAG, "loadBannerAd----size250");
            } else {
                errorLog(TAG, "loadBannerAd----size---width:" + size2.getWidth() + "---height:" + size2.getHeight());
                if (listener != null) {
                    listener.onAdError(-1, "size not support");
                }
                return;
            }

            EventReporter.getInstance().report(3000, 2, placementId, sourceId);
            final AdView banner = new AdView(context, sourceId, facebookSize);
            banner.setAdListener(new AdListener() {
                // Unlike the other loads, the library's own error code and message reach the
                // caller unchanged.
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (listener != null) {
                        listener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
                    }
                    errorLog(TAG, "banner onError");
                }

                @Override
                public void onAdLoaded(Ad ad) {


                    // WRAP_CONTENT with CENTER_IN_PARENT keeps the banner at its own size,
                    // centered in a container that may be larger.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                    // Clearing first means repeated loads into the same bannerView leave one
                    // banner, not a stack.
                    bannerView.removeAllViews();
                    bannerView.addView(banner, layoutParams);
                    if (listener != null) {
                        // The BannerAd passed on is a new, empty entity. Event 3001 is reported
                        // even when there is no listener.
                        BannerAd ad1 = new BannerAd();
                        listener.onAdLoaded(ad1);
                    }
                    EventReporter.getInstance().report(3001, 2, placementId, sourceId);
                    errorLog(TAG, "banner onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    errorLog(TAG, "banner onAdClicked");
                    EventReporter.getInstance().report(3003, 2, placementId, sourceId);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    if (listener != null) {
                        listener.onAdShown();
                    }
                    errorLog(TAG, "banner onLoggingImpression");
                    EventReporter.getInstance().report(3002, 2, placementId, sourceId);
                }

            });

            banner.loadAd();
        } else {
            if (listener != null) {
                listener.onAdError(-1, "size error");
            }
        }
    }

    /**
     * Always false, whatever banners have loaded.
     */
    @Override
    public boolean isBannerAvailable() {
        return false;
    }

    /**
     * Reads the flag stored in availableMap for the id; an id with no entry counts as unavailable.
     */
    @Override
    public boolean isRewardedVideoAvailable(String placementId) {
        if (availableMap.containsKey(placementId)) {
            return availableMap.get(placementId);
        } else {
            return false;
        }
    }

    /**
     * Reads the same availableMap as isRewardedVideoAvailable, so both methods give the same
     * answer for a given placement id.
     */
    @Override
    public boolean isVideoAvailable(String placementId) {
        if (availableMap.containsKey(placementId)) {
            return availableMap.get(placementId);
        } else {
            return false;
        }
    }

    // Logging is disabled; messages are discarded.
    private void errorLog(String tag, String message) {
    }
}
