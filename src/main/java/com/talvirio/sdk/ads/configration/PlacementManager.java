/*
 * Keeps an in-memory registry of placements and of the ads loaded for them. putConfiguration
 * stores each configuration's placement list under its id and files the placement whose id matches
 * into a per-type list: interstitial, video, rewarded or banner. Video and rewarded entries carry
 * a state that markAdSourceReady sets to ready. Loaded native ads wait per network in a pending
 * map until a refresh method copies them to the matching current map, which the getters and
 * isNativeAdValid read. Capping settings and counts are kept in preferences per placement, while
 * load retries and banner refreshes are one-shot delayed runnables posted on Handlers and tracked
 * by placement id.
 */
package com.talvirio.sdk.ads.configration;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.talvirio.sdk.AdFetcherAgent;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.common.util.TimeUtils;
import com.talvirio.sdk.core.context.ContextRegistry;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SSPConfigurationEntity;
import com.talvirio.sdk.utils.PreferenceUtils;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacementManager {
    public static PlacementManager instance;
    /**
     * Created on the first scheduleLoadRetry call and bound to that thread's Looper. It is reused
     * for every later retry.
     */
    private Handler handler;

    /**
     * Maps a configuration id to that configuration's placement list. getPlacement reads this map
     * with a placement id, so a lookup succeeds only when a placement was stored under a config id
     * equal to its own placement id.
     */
    private Map<String, List<PlacementEntity>> placementsBySsp = new HashMap<String, List<PlacementEntity>>();
    /**
     * The per-type lists are filled by separatePlacements. Each holds at most one entity per
     * placement id, because the add methods skip ids already present.
     */
    private List<PlacementEntity> videoPlacements = new ArrayList<PlacementEntity>();
    private List<PlacementEntity> interstitialPlacements = new ArrayList<PlacementEntity>();
    private List<PlacementEntity> bannerPlacements = new ArrayList<PlacementEntity>();
    private List<PlacementEntity> rewardedPlacements = new ArrayList<PlacementEntity>();
    private List<PlacementEntity> pendingPlacements = new ArrayList<PlacementEntity>();

    private Map<String, VideoAd> videoAds = new HashMap<String, VideoAd>();
    private Map<String, VideoAd> rewardedVideoAds = new HashMap<String, VideoAd>();

    /**
     * Pending native ads per network, keyed by placement id. A refresh method copies one entry
     * into the matching current map below.
     */
    private Map<String, NativeAd> nativeAdSources = new HashMap<String, NativeAd>();
    private Map<String, NativeAppInstallAd> admobNativeAds = new HashMap<String, NativeAppInstallAd>();
    private Map<String, com.facebook.ads.NativeAd> facebookNativeAds = new HashMap<>();
    private Map<String, NativeBannerAd> facebookBannerAds = new HashMap<>();

    /**
     * Current native ads, filled only by the refresh methods. Refreshing when nothing is pending
     * stores null, so the getters then return null even though the key exists.
     */
    private Map<String, NativeAd> currentNativeAds = new HashMap<String, NativeAd>();
    private Map<String, NativeAppInstallAd> currentAdmobNativeAds = new HashMap<String, NativeAppInstallAd>();
    private Map<String, com.facebook.ads.NativeAd> currentFacebookNativeAds = new HashMap<>();
    private Map<String, NativeBannerAd> currentFacebookBannerAds = new HashMap<>();

    /**
     * Each lock guards one network's pending map and the copy into its current map. bannerLock
     * does the same for the Facebook banner maps. The getCurrent methods read without taking any
     * lock.
     */
    private final Object nativeLock = new Object();
    private final Object admobNativeLock = new Object();
    private final Object facebookNativeLock = new Object();
    private Object bannerLock = new Object();

    /**
     * Written through the synchronized putBannerAd, which locks on the manager itself rather than
     * on bannerLock. Read without locking.
     */
    private Map<String, BannerAd> bannerAds = new HashMap<String, BannerAd>();

    /**
     * Holds the last retry runnable posted per placement, so that cancelLoadRetry can remove it.
     */
    private Map<String, Runnable> retryRunnables = new HashMap<>();

    //banner
    private Map<String, Handler> refreshHandlers = new HashMap<>();
    /**
     * Holds the pending refresh runnable per placement. stopBannerRefresh removes it together with
     * its handler entry.
     */
    private Map<String, Runnable> refreshRunnables = new HashMap<>();

    /**
     * Holds the fetcher whose loadBannerAd the banner refresh runnable calls when it fires.
     */
    private Map<String, AdFetcherAgent> bannerFetchers = new HashMap<>();

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static PlacementManager getInstance() {
        if (instance == null) {
            instance = new PlacementManager();
        }

        return instance;
    }

    /**
     * Replaces any earlier list under configId, then files the placement whose id equals configId
     * into its type list. A null configuration stores null and files nothing.
     */
    public void putConfiguration(String configId, SSPConfigurationEntity cfg) {
        List<PlacementEntity> placementEntities = extractPlacements(cfg);
        placementsBySsp.put(configId, placementEntities);
        separatePlacements(configId);
    }

    public List<PlacementEntity> extractPlacements(SSPConfigurationEntity configuration) {
        if (configuration == null) {
            return null;
        }
        return configuration.getPlacements();
    }

    /**
     * Returns the stored list itself, not a copy, or null for an unknown id.
     */
    public List<PlacementEntity> getPlacementsBySsp(String sspId) {
        return placementsBySsp.get(sspId);
    }

    /**
     * @param placementId: Placement id
     * @return null if is there has no match the SSPConfiguration and PlacementInfo from cache
     * @see #getAdType(String) to judge the ad type, after you getting a PlacementInfo from the method
     */
    public PlacementEntity getPlacement(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        // Uses the placement id as the configuration key, then scans that list for the entity with
        // the same id. The first match is returned, or null if none.
        List<PlacementEntity> placementEntities = placementsBySsp.get(placementId);
        if (placementEntities == null || placementEntities.size() == 0) {
            return null;
        }
        PlacementEntity placement = null;
        for (PlacementEntity placementEntity : placementEntities) {
            if (placementEntity.getPlacementId().equals(placementId)) {
                placement = placementEntity;
                break;
            }
        }

        return placement;
    }

    /**
     * Returns -1 when no placement is found. Otherwise it returns the placement's own type, where
     * separatePlacements treats 1 to 3 as AdType values and 4 as banner.
     */
    public int getAdType(String placementId) {
        PlacementEntity placement = getPlacement(placementId);
        return placement == null ? -1 : placement.getAdType();
    }

    /**
     *
     * @param configId placement id
     *            separate the PlacementInfo by ad type
     */
    private void separatePlacements(String configId) {
        PlacementEntity placement = getPlacement(configId);
        if (placement == null) {
            return;
        }
        // Types other than 1 to 4 stay only in placementsBySsp. An id already present in its type
        // list keeps the old entity there, because the add methods skip repeated ids.
        switch (placement.getAdType()) {
            case AdType.INTERSTITIAL:
                Logger.debug("AdPlacementManager", "separatePlacements---type:" + placement.getAdType() + "---placementId:" + placement.getPlacementId());
                addInterstitialPlacement(placement);
                break;
            case AdType.VIDEO:
                Logger.debug("AdPlacementManager", "separatePlacements---type:" + placement.getAdType() + "---placementId:" + placement.getPlacementId());
                addVideoPlacement(placement);
                break;
            case AdType.REWARDED:
                Logger.debug("AdPlacementManager", "separatePlacements---type:" + placement.getAdType() + "---placementId:" + placement.getPlacementId());
                addRewardedPlacement(placement);
                break;
            // banner
            case 4:
                Logger.debug("AdPlacementManager", "separatePlacements---type:" + placement.getAdType() + "---placementId:" + placement.getPlacementId());
                addBannerPlacement(placement);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when there are no rewarded placements at all, but an empty list when none of
     * them match. A placement is added once for every matching ad unit. A unit matches only if its
     * source and source id are non-empty and its source equals a non-empty adSource.
     */
    public List<PlacementEntity> getRewardedPlacementsBySource(String adSource) {
        List<PlacementEntity> result = new ArrayList<>();
        if (rewardedPlacements.size() == 0) {
            return null;
        }
        for (PlacementEntity placementEntity : rewardedPlacements) {
            List<AdUnitEntity> adUnitEntities = AdapterManager.getInstance().getAdUnits(placementEntity.getPlacementId());
            for (AdUnitEntity adUnitEntity : adUnitEntities) {
                if (adUnitEntity != null && !TextUtils.isEmpty(adUnitEntity.getAdSource()) && !TextUtils.isEmpty(adUnitEntity.getSourceId())
                        && !TextUtils.isEmpty(adSource) && adUnitEntity.getAdSource().equals(adSource)) {
                    result.add(placementEntity);
                }
            }
        }
        return result;
    }

    /**
     * Applies the same rules as getRewardedPlacementsBySource to video placements. It returns null
     * when there are no video placements and an empty list when none match. A placement with two
     * units of the requested source appears twice.
     */
    public List<PlacementEntity> getVideoPlacementsBySource(String adSource) {
        List<PlacementEntity> result = new ArrayList<>();
        if (videoPlacements.size() == 0) {
            return null;
        }
        for (PlacementEntity placementEntity : videoPlacements) {
            List<AdUnitEntity> adUnitEntities = AdapterManager.getInstance().getAdUnits(placementEntity.getPlacementId());
            for (AdUnitEntity adUnitEntity : adUnitEntities) {
                if (adUnitEntity != null && !TextUtils.isEmpty(adUnitEntity.getAdSource()) && !TextUtils.isEmpty(adUnitEntity.getSourceId())
                        && !TextUtils.isEmpty(adSource) && adUnitEntity.getAdSource().equals(adSource)) {
                    result.add(placementEntity);
                }
            }
        }
        return result;
    }

    public void addRewardedPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (containsId(rewardedPlacements, placement.getPlacementId())) {
            return;
        }
        // State 0 means not ready. markAdSourceReady later sets 1, which isRewardedPlacementReady
        // checks. An id already listed returns early, keeping both its entity and its current
        // state.
        placement.setState(0);
        rewardedPlacements.add(placement);
    }

    /**
     * Returns the internal list itself, so changes made by callers change the manager's state.
     */
    public List<PlacementEntity> getRewardedPlacements() {
        return rewardedPlacements;
    }

    private boolean containsId(List<PlacementEntity> placements, String placementId) {
        for (PlacementEntity placement : placements) {
            if (placement.getPlacementId().equals(placementId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keyed by placement id.
     */
    public void putRewardedVideoAd(String placementId, VideoAd videoAd) {
        rewardedVideoAds.put(placementId, videoAd);
    }

    /**
     * Returns null both for an unknown id and for an id stored with a null ad. The same holds for
     * getVideoAd.
     */
    public VideoAd getRewardedVideoAd(String placementId) {
        if (!rewardedVideoAds.containsKey(placementId)) {
            return null;
        }
        return rewardedVideoAds.get(placementId);
    }


    /**
     * Mirrors addRewardedPlacement: a new video placement starts at state 0, and a repeated id is
     * ignored.
     */
    public void addVideoPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (containsId(videoPlacements, placement.getPlacementId())) {
            return;
        }
        placement.setState(0);
        videoPlacements.add(placement);
    }

    public List<PlacementEntity> getVideoPlacements() {
        return videoPlacements;
    }

    public void putVideoAd(String placementId, VideoAd videoAd) {
        videoAds.put(placementId, videoAd);
    }

    public VideoAd getVideoAd(String placementId) {
        if (!videoAds.containsKey(placementId)) {
            return null;
        }
        return videoAds.get(placementId);
    }

    /**
     * Unlike video and rewarded placements, an interstitial gets no state reset. It is only added
     * if its id is not already listed.
     */
    public void addInterstitialPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (containsId(interstitialPlacements, placement.getPlacementId())) {
            return;
        }
        interstitialPlacements.add(placement);
    }

    public List<PlacementEntity> getInterstitialPlacements() {
        return interstitialPlacements;
    }

    /**
     * Store the loaded NativeAd of a placement
     *
     * @param placementId Placement Id
     * @param nativeAd    ssaNativeAd
     */
    public void putNativeAd(String placementId, NativeAd nativeAd) {
        synchronized (nativeLock) {
            Logger.debug("AdPlacementManager", "add Native source ");
            nativeAdSources.put(placementId, nativeAd);
        }
    }

    /**
     * Get the current NativeAd of a placement
     *
     * @param placementId Placement Id
     * @return ssaNativeAd
     */
    public NativeAd getCurrentNativeAd(String placementId) {
        // Returns null when the placement was never refreshed, or was refreshed while nothing was
        // pending.
        if (!currentNativeAds.containsKey(placementId)) {
            return null;
        }
        return currentNativeAds.get(placementId);
    }

    /**
     * Copies the pending ad to current under nativeLock. The pending entry is kept, so repeated
     * refreshes return the same object until putNativeAd stores a new one.
     */
    public NativeAd refreshNativeAd(String placementId) {
        synchronized (nativeLock) {
            Logger.debug("AdPlacementManager", "getCurrentImpressionNativePlacementSource 1111 ");
            NativeAd nativeAd = nativeAdSources.get(placementId);
            currentNativeAds.put(placementId, nativeAd);
        }
        Logger.debug("AdPlacementManager", "getCurrentImpressionNativePlacementSource 222");
        return currentNativeAds.get(placementId);
    }

    /**
     * Sets the flag on the current ad object itself. Nothing happens when there is no current ad.
     */
    public void setNativeAdShowed(String placementId, boolean isShowed) {
        NativeAd nativeAd = getCurrentNativeAd(placementId);
        if (nativeAd == null) {
            return;
        }
        nativeAd.setShowed(isShowed);

        currentNativeAds.put(placementId, nativeAd);
    }

    /**
     * Returns false when there is no current ad. Otherwise it returns the flag set through
     * setNativeAdShowed.
     */
    public boolean isNativeAdShowed(String placementId) {
        NativeAd nativeAd = getCurrentNativeAd(placementId);
        Logger.debug("AdPlacementManager", "getNativeShowedState----nativead:" + nativeAd + "---nativeAdssss" + (nativeAd != null && nativeAd.isShowed()));
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isShowed();
    }

    /**
     * Put the NativeAppInstallAd of the admob
     *
     * @param placementId   Placement Id
     * @param admobNativeAd admob NativeAppInstallAd
     */
    public void putAdmobNativeAd(String placementId, NativeAppInstallAd admobNativeAd) {
        synchronized (admobNativeLock) {
            admobNativeAds.put(placementId, admobNativeAd);
        }
    }

    /**
     *
     * @param placementId Placement Id
     * @return admob NativeAppInstallAd
     */
    public NativeAppInstallAd getCurrentAdmobNativeAd(String placementId) {
        if (!currentAdmobNativeAds.containsKey(placementId)) {
            return null;
        }
        return currentAdmobNativeAds.get(placementId);
    }

    /**
     * Same promotion as refreshNativeAd, for the AdMob pending and current maps under
     * admobNativeLock.
     */
    public NativeAppInstallAd refreshAdmobNativeAd(String placementId) {
        synchronized (admobNativeLock) {
            NativeAppInstallAd nativeAdmobAd = admobNativeAds.get(placementId);
            currentAdmobNativeAds.put(placementId, nativeAdmobAd);
        }
        return currentAdmobNativeAds.get(placementId);
    }

    /**
     * Store the NativeAd of the Facebook sdk
     *
     * @param placementId      Placement Id
     * @param facebookNativeAd the NativeAd of the Facebook sdk
     */
    public void putFacebookSdkNativeAd(String placementId, com.facebook.ads.NativeAd facebookNativeAd) {
        synchronized (facebookNativeLock) {
            facebookNativeAds.put(placementId, facebookNativeAd);
        }
    }

    /**
     * Get the facebook NativeAd which is already loaded
     *
     * @param placementId Placement Id
     * @return the facebook NativeAd
     */
    public com.facebook.ads.NativeAd getCurrentFacebookNativeAd(String placementId) {
        if (!currentFacebookNativeAds.containsKey(placementId)) {
            return null;
        }
        return currentFacebookNativeAds.get(placementId);
    }

    /**
     * Same promotion as refreshNativeAd, for the Facebook pending and current maps under
     * facebookNativeLock.
     */
    public com.facebook.ads.NativeAd refreshFacebookNativeAd(String placementId) {
        synchronized (facebookNativeLock) {
            com.facebook.ads.NativeAd facebookNativeAd = facebookNativeAds.get(placementId);
            currentFacebookNativeAds.put(placementId, facebookNativeAd);
        }
        return currentFacebookNativeAds.get(placementId);
    }

    /**
     * Store the Facebook NativeBannerAd; the first one of a placement also becomes its current one.
     */
    public void putFacebookBannerAd(String placementId, NativeBannerAd nativeBannerAd) {
        synchronized (bannerLock) {
            facebookBannerAds.put(placementId, nativeBannerAd);
            if (!currentFacebookBannerAds.containsKey(placementId)) {
                currentFacebookBannerAds.put(placementId, nativeBannerAd);
            }
        }
    }

    public NativeBannerAd getCurrentFacebookBannerAd(String placementId) {
        if (!currentFacebookBannerAds.containsKey(placementId)) {
            return null;
        }
        return currentFacebookBannerAds.get(placementId);
    }

    public void addBannerPlacement(PlacementEntity placement) {
        if (placement == null) {
            return;
        }
        if (containsId(bannerPlacements, placement.getPlacementId())) {
            return;
        }
        bannerPlacements.add(placement);
    }

    public List<PlacementEntity> getBannerPlacements() {
        return bannerPlacements;
    }

    /**
     * Builds a new list of banner placement ids in the order the placements were added.
     */
    public List<String> getBannerPlacementIds() {
        List<String> ids = new ArrayList<String>();
        for (PlacementEntity placementEntity : bannerPlacements) {
            ids.add(placementEntity.getPlacementId());
        }
        return ids;
    }

    /**
     * Synchronized on the manager instance. getBannerAd reads the map without locking.
     */
    public synchronized void putBannerAd(String placementId, BannerAd bannerAd) {
        bannerAds.put(placementId, bannerAd);
    }

    public BannerAd getBannerAd(String placementId) {
        if (!bannerAds.containsKey(placementId)) {
            return null;
        }
        return bannerAds.get(placementId);
    }

    public boolean isBannerShowed(String placementId) {
        BannerAd bannerAd = getBannerAd(placementId);
        if (bannerAd == null) {
            return false;
        }
        return bannerAd.isShowed();
    }

    /**
     * Changes the flag on the stored object and stores that same object again. Nothing happens
     * when no banner ad is stored.
     */
    public void setBannerShowed(String placementId, boolean isShowed) {
        BannerAd bannerAd = getBannerAd(placementId);
        if (bannerAd == null) {
            return;
        }
        bannerAd.setShowed(isShowed);
        putBannerAd(placementId, bannerAd);
    }

    /**
     * When several units share the source, the last one's source id wins. Returns null for an
     * unknown placement or when no unit matches.
     */
    public String getSourceId(String placementId, String adSource) {
        PlacementEntity placementEntity = getPlacement(placementId);
        if (placementEntity == null) {
            return null;
        }
        String sourceId = null;
        List<AdUnitEntity> adUnitEntities = placementEntity.getAdNetWorkUnits();
        for (AdUnitEntity adUnitEntity : adUnitEntities) {
            if (adUnitEntity.getAdSource().equals(adSource)) {
                sourceId = adUnitEntity.getSourceId();
            }
        }
        return sourceId;
    }

    /**
     * Get the current video placement objects, and according to the parameters ID
     * to change the state of it
     * <p>
     *
     * @param placementId    Placement Id
     * @param placementState the state of current video placement
     */
    public void setVideoPlacementState(String placementId, Integer placementState) {
        // Sets the state on every listed entry with that id. Because addVideoPlacement skips
        // repeated ids, that is at most one entry.
        if (videoPlacements == null) {
            return;
        }

        for (PlacementEntity placement : videoPlacements) {
            if (placement.getPlacementId().equals(placementId)) {
                placement.setState(placementState);
            }
        }
    }

    /**
     * Rewarded counterpart of setVideoPlacementState, walking rewardedPlacements instead.
     */
    public void setRewardedPlacementState(String placementId, Integer placementState) {
        if (rewardedPlacements == null) {
            return;
        }

        for (PlacementEntity placement : rewardedPlacements) {
            if (placement.getPlacementId().equals(placementId)) {
                placement.setState(placementState);
            }
        }
    }

    /**
     * Get the current video placement objects, and according to the parameters ID
     * to get the state of it,and return the true or false
     * <p>
     *
     * @param placementId Placement Id
     * @return the video placement state
     */
    public boolean isVideoPlacementReady(String placementId) {
        // State 1 is the ready value set by markAdSourceReady. An id not in the video list is
        // never ready.
        if (videoPlacements == null) {
            return false;
        }
        for (PlacementEntity placement : videoPlacements) {
            if (placement.getPlacementId().equals(placementId) && placement.getState() == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Get the current rewarded video placement objects, and according to the parameters ID
     * to get the state of it,and return the true or false
     * <p>
     *
     * @param placementId Placement Id
     * @return the Rewarded video placement state
     */
    public boolean isRewardedPlacementReady(String placementId) {
        // Ready only when rewardedPlacements holds the id with state 1.
        if (rewardedPlacements == null) {
            return false;
        }
        for (PlacementEntity placement : rewardedPlacements) {
            if (placement.getPlacementId().equals(placementId) && placement.getState() == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Mark the video or rewarded placement as ready when one of its ad units
     * belongs to the given network
     *
     * @param placementId Placement Id
     * @param adSource    the identification of network
     */
    public void markAdSourceReady(String placementId, String adSource) {
        // AdapterManager resolves the placement again through getPlacement, so an unknown
        // placement yields null and nothing changes.
        List<AdUnitEntity> adUnitEntities = AdapterManager.getInstance().getAdUnits(
                placementId);

        if (adUnitEntities != null) {
            for (AdUnitEntity adUnitEntity : adUnitEntities) {
                if (!TextUtils.isEmpty(adUnitEntity.getAdSource()) && !TextUtils.isEmpty(adUnitEntity.getSourceId())
                        && !TextUtils.isEmpty(adSource) && adUnitEntity.getAdSource().equals(adSource)) {
                    // Each matching unit applies the same update, and repeats just set 1 again.
                    // Placements whose type is neither video nor rewarded keep their state.
                    PlacementEntity targetPlacement = getPlacement(placementId);
                    if (targetPlacement == null) {
                        continue;
                    }
                    if (targetPlacement.getAdType() == AdType.VIDEO) {
                        setVideoPlacementState(placementId, 1);
                    } else if (targetPlacement.getAdType() == AdType.REWARDED) {
                        setRewardedPlacementState(placementId, 1);
                    }
                }
            }
        }
    }

    /**
     * Get the current NativeAd of placement, and check the valid period, if the ad is overdue
     * of one hour that we think it is invalid
     * <p>
     *
     * @param placementId Placement Id
     * @return overdue false : not overdue true
     */
    public boolean isNativeAdValid(String placementId) {
        NativeAd nativeAdSource = getCurrentNativeAd(placementId);
        if (nativeAdSource == null) {
            return false;
        }

        // AdMob needs a current AdMob ad and a create time that passes TimeUtils.isWithin with
        // 3600L. Facebook needs a current Facebook ad that is not invalidated. The third named
        // type is valid without checks, and any other type is invalid.
        switch (nativeAdSource.getSourceType()) {
            case "AdMob":
                NativeAppInstallAd admobNative = getCurrentAdmobNativeAd(placementId);
                long startTime = nativeAdSource.getCreateTime();
                // The create time comes from the generic NativeAd record, not from the AdMob
                // object.
                if (admobNative != null && TimeUtils.isWithin(startTime, 3600L)) {
                    return true;
                }
                break;
            case "Facebook":
                com.facebook.ads.NativeAd facebook = getCurrentFacebookNativeAd(placementId);
                if (facebook != null && !facebook.isAdInvalidated()) {
                    return true;
                }
                break;
            case "Noxmobi":
                return true;
            default:break;
        }
        return false;
    }



    /**
     * Posts a one-shot reload of the placement 30000 ms (30 s) later. The map keeps only the
     * latest runnable per placement.
     */
    public void scheduleLoadRetry(String placementId) {
        Logger.debug("AdPlacementManager", "loadAdRetry-----placementId:" + placementId);
        if (handler == null) {
            handler = new Handler();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The rewarded context is looked up when the delay ends, not when the retry is
                // scheduled.
                RewardedContext rewardedContext = (RewardedContext) ContextRegistry.get("aiad_rewarded_context");
                rewardedContext.loadPlacement(placementId, true, true);
            }
        };
        handler.postDelayed(runnable, 30000L);
        retryRunnables.put(placementId, runnable);
    }

    /**
     * Removes only the runnable stored last for the placement, and keeps its map entry. Before any
     * schedule there is no handler, so nothing happens.
     */
    public void cancelLoadRetry(String placementId) {
        Runnable runnable = retryRunnables.get(placementId);
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public boolean isCappingAllowed(Context context, String placementId) {
        boolean isSupported = PreferenceUtils.getBoolean(context, "support_capping_" + placementId,
                false);
        // Without capping support, any leftover start time and count are cleared so that enabling
        // capping later starts fresh. Every impression is then allowed.
        if (!isSupported) {
            long startTime = PreferenceUtils.getLong(context, "capping_start_time_" + placementId, 0L);
            if (startTime != 0L) {
                PreferenceUtils.putLong2(context, "capping_start_time_" + placementId, 0L);
            }
            int frequency = PreferenceUtils.getInt(context, "capping_frequency_" + placementId, 0);
            if (frequency != 0) {
                PreferenceUtils.putInt2(context, "capping_frequency_" + placementId, 0);
            }
            return true;
        }
        long currentTime = System.currentTimeMillis();
        long startTime = PreferenceUtils.getLong(context, "capping_start_time_" + placementId,
                0L);
        int continueTimeInt = PreferenceUtils.getInt(context, "capping_continue_time_" +
                placementId, 0);
        // Converts the stored minutes to a window length in milliseconds. For example, 30 minutes
        // gives 30 × 60 × 1000 = 1,800,000 ms.
        long continueTime = continueTimeInt * 60 * 1000L;
        // The first check opens a window at the current time, then reads the start back from
        // preferences.
        if (startTime == 0L) {
            PreferenceUtils.putLong2(context, "capping_start_time_" + placementId, currentTime);
            startTime = PreferenceUtils.getLong(context, "capping_start_time_" + placementId,
                    0L);
        }
        int maxFrequency = PreferenceUtils.getInt(context, "capping_max_frequency_" + placementId,
                0);
        int frequency = PreferenceUtils.getInt(context, "capping_frequency_" + placementId, 0);
        Logger.debug("AdPlacementManager", "placementId===>" + placementId);
        Logger.debug("AdPlacementManager", "startTime====>" + startTime + "===currentTime===>" +
                currentTime + "===deviation===>" + (currentTime - startTime)
        + "===continueTime===>" + continueTime);
        Logger.debug("AdPlacementManager", "maxFrequency===>" + maxFrequency + "===currentFrequency===>" + frequency);
        // Example with max 3 per 30 minutes: a window starts at t=0 and three impressions are
        // recorded. At 10 min the count 3 >= 3 refuses. At 31 min the elapsed 1,860,000 ms >=
        // 1,800,000 ms clears start and count, so the call allows. A 0-minute window resets on
        // every call.
        if (currentTime - startTime >= continueTime) {
            //reset

            PreferenceUtils.putLong2(context, "capping_start_time_" + placementId, 0L);
            PreferenceUtils.putInt2(context, "capping_frequency_" + placementId, 0);
            frequency = 0;
        }
        // A max frequency of 0, which is also the value when none was saved, refuses every
        // impression of a supported placement.
        if (frequency >= maxFrequency) {
            return false;
        }

        return true;
    }

    /**
     * Counts one impression, but only when capping is supported. The first impression after a
     * reset, when the count is 0, also stamps the window start.
     */
    public void recordCappingImpression(Context context, String placementId) {
        boolean isSupported = PreferenceUtils.getBoolean(context, "support_capping_" + placementId,
                false);
        if (!isSupported) {
            return;
        }

        int frequency = PreferenceUtils.getInt(context, "capping_frequency_" + placementId,
                0);
        if (frequency == 0) {
            PreferenceUtils.putLong2(context, "capping_start_time_" + placementId, System.currentTimeMillis());
        }
        frequency++;
        PreferenceUtils.putInt2(context, "capping_frequency_" + placementId, frequency);
    }

    /**
     * Needs the placement in the cache. For an unknown id the stored capping settings stay as they
     * are.
     */
    public void initCapping(Context context, String placementId) {
        PlacementEntity placementEntity = getPlacement(placementId);
        if (placementEntity == null) {
            return;
        }
        saveCappingConfig(context, placementEntity);
    }

    public void saveCappingConfig(Context context, PlacementEntity placementEntity) {
        if (placementEntity == null) {
            return;
        }
        String frequency = placementEntity.getFrequency();
        // Any non-empty frequency string turns capping on. An empty or null one stores false and
        // leaves old max and window values in place.
        boolean isSupported = !TextUtils.isEmpty(frequency);

        PreferenceUtils.putBoolean2(context, "support_capping_" + placementEntity.getPlacementId(),
                isSupported);

        if (!isSupported) {
            return;
        }

        // format: "maxFrequency/continueTimeInMinutes"
        String[] cappingValues = frequency.split("/");
        // For example, "3/30" gives 3 impressions per 30-minute window. A string without "/"
        // throws ArrayIndexOutOfBoundsException, and a non-integer part throws
        // NumberFormatException, after the support flag was already stored as true.
        int maxFrequency = Integer.valueOf(cappingValues[0]);
        int continueTime = Integer.valueOf(cappingValues[1]);
        PreferenceUtils.putInt2(context, "capping_max_frequency_" + placementEntity.getPlacementId(), maxFrequency);
        PreferenceUtils.putInt2(context, "capping_continue_time_" + placementEntity.getPlacementId()
                , continueTime);

    }

    /**
     * When the frequency is not set. we will use the default.
     */
    public int getBannerRefreshInterval(String placementId) {
        // Returns the interval in seconds. It is 60 for an unknown placement, a non-banner
        // placement or an unset value of 0; any other value, including -1, passes through.
        PlacementEntity placementEntity = getPlacement(placementId);
        if (placementEntity == null) {
            return 60;
        }
        // 4: banner
        if (placementEntity.getAdType() != 4) {
            return 60;
        }
        int bannerRefreshFrequency = placementEntity.getBannerRefreshFrequency();
        return bannerRefreshFrequency == 0 ? 60 : bannerRefreshFrequency;
    }

    public synchronized void startBannerRefresh(String placementId) {
        int bannerRefreshInterval = getBannerRefreshInterval(placementId);
        // When the frequency equals: -1.  Don't need to Schedule Check
        if (bannerRefreshInterval == -1) {
            return;
        }

        // Creates one Handler per placement on the calling thread's Looper at first use, and
        // reuses it afterwards.
        if (refreshHandlers.get(placementId) == null) {
            Handler refreshHandler = new Handler();
            refreshHandlers.put(placementId, refreshHandler);
        }

        // The fetcher for this placement must be set with setBannerFetcher before the delay ends.
        Runnable bannerRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                getBannerFetcher(placementId).loadBannerAd();
            }
        };
        // Each call posts one delayed run and overwrites the stored runnable; the run does not
        // repost itself. An interval of 60 gives 60 × 1000 = 60,000 ms.
        refreshRunnables.put(placementId, bannerRefreshRunnable);
        refreshHandlers.get(placementId).postDelayed(bannerRefreshRunnable,
                bannerRefreshInterval * DateUtils.SECOND_IN_MILLIS);
    }

    /**
     * Cancels the pending run and drops both entries only when a handler and a runnable both
     * exist. The fetcher registration is kept.
     */
    public synchronized void stopBannerRefresh(String placementId) {
        Runnable refreshRunnable = refreshRunnables.get(placementId);
        Handler refreshHandler = refreshHandlers.get(placementId);
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);

            refreshRunnables.remove(placementId);
            refreshHandlers.remove(placementId);
        }
    }

    public void setBannerFetcher(String placementId, AdFetcherAgent fetcher) {
        // One fetcher per placement. A later call replaces the earlier one.
        this.bannerFetchers.put(placementId, fetcher);
    }

    /**
     * Returns null when no fetcher was registered for the placement.
     */
    public AdFetcherAgent getBannerFetcher(String placementId) {
        if (!bannerFetchers.containsKey(placementId)) {
            return null;
        }
        return bannerFetchers.get(placementId);
    }
}
