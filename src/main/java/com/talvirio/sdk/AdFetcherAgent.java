/*
 * Loads ads for placements by walking each placement's ordered list of ad units from
 * AdapterManager, moving to the next unit when a source fails or fills nothing. Template natives
 * run in rounds: each round takes the unit at supportIndex for every pending placement, splits the
 * placements between the in-house native loader and third-party adapters, waits for both sides,
 * then starts the next round with supportIndex one higher. Filled placements leave the pending
 * list, and once none are pending the callback gets the cached ads in first-request order.
 * Full-screen, rewarded and banner loads each keep their own index field on the instance, so that
 * state carries over between calls on one agent. Banner loading reads the fields set by the four
 * setters and starts or stops refresh through PlacementManager.
 */
package com.talvirio.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.talvirio.sdk.ads.MainAdContext;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdapterManager;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.listener.AdListener2;
import com.talvirio.sdk.ads.listener.LoadResultListener;
import com.talvirio.sdk.ads.listener.NativeAdLoadListener;
import com.talvirio.sdk.ads.listener.NativeStateListener;
import com.talvirio.sdk.ads.entity.BannerAd;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.NativeAdListener2;
import com.talvirio.sdk.ads.nativead.NativeAdLoader;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.core.context.ContextRegistry;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.MultiTemplateNativeEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.ErrorMessages;
import com.talvirio.sdk.export.listener.AdLoadCallback2;
import com.talvirio.sdk.export.listener.AdPlacementListener;
import com.talvirio.sdk.export.listener.BannerLoadCallback;
import com.talvirio.sdk.export.entity.AdSize2;
import com.talvirio.sdk.export.entity.AiadBanner;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.NoxEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdFetcherAgent {

    /**
     * Shared ad context: it is passed to every adapter's init, and it is asked at event time for
     * the template listener of a placement.
     */
    private MainAdContext adManager;
    /**
     * Taken from adManager in the constructor; only the banner error messages 2007 and 2008 use
     * it, to look up their text.
     */
    private Context context;

    //模板广告逻辑
    private Map<String, Integer> loadCounts = new HashMap<>();
    /**
     * Placements that still lack fill in the current template round. The list is rebuilt at the
     * start of each round, and cacheNativeAds removes a placement once it fills.
     */
    List<String> pendingPlacementIds = new ArrayList<>(); //正在加载的广告位Id
    /**
     * Each placement appears at most once here, added by cacheNativeAds when the first accepted ad
     * for it arrives.
     */
    List<String> loadedPlacementIds = new ArrayList<String>();  //已加载的广告位Id
    List<String> extraIds = new ArrayList<String>();
    /**
     * Filled only on the first call. Its order sets the order of ads handed to the callback.
     */
    List<String> cachedPlacementIds = new ArrayList<String>(); //缓存的广告位Id,用于最后通知出去

    int fillCount = 0;
    /**
     * Position in each placement's ad-unit list used by the current round. Each round ends by
     * incrementing it before recursing.
     */
    int supportIndex = 0; //当前尝试的广告源序号
    /**
     * Adapter placements that have finished in this round. Reset to 0 at each round and compared
     * with that round's adapter count.
     */
    int completedCount = 0; //适配器渲染完成数量
    /**
     * Every template ad accepted in any round. Searched by placement id for the result and by
     * title to skip duplicates.
     */
    List<MultiTemplateNativeEntity> nativeEntities = new ArrayList<>(); //缓存的模板广告
    /**
     * Each round waits for both sides. Whichever side finishes last starts the next round.
     */
    boolean nativeLoadDone = false, adapterLoadDone = false;

    private PlacementEntity placement;
    private NoxBannerView bannerView;
    private BannerLoadCallback bannerListener;
    private AdSize2 bannerRequest;
    /**
     * Next unit to try for full-screen loads. It is advanced on every outcome and is not reset in
     * this class.
     */
    private int fullScreenLoadIndex = 0;
    private int rewardedLoadIndex = 0;
    /**
     * bannerLoadIndex is the next banner unit to try. bannerFailCount counts full passes over the
     * units that ended with no fill.
     */
    private int bannerLoadIndex = 0, bannerFailCount = 0;
    /**
     * Lets the first banner load skip the host lifecycle checks.
     */
    private boolean firstBannerLoad = true;

    /**
     * The context is read once here, so adManager must already hold it.
     */
    public AdFetcherAgent(MainAdContext context) {
        this.adManager = context;
        this.context = adManager.getContext();
    }

    /*********************
     * 模板广告相关
     *******************/

    public void loadNativeAds(AdSize2 adSize, List<String> placementIds, int adNum, AdLoadCallback2 callback) {
        //针对占位广告位，第一次进来的时候需要缓存广告位，如果有广告填充成功，则表明直接拿缓存填充
        if (cachedPlacementIds.size() == 0) {
            // Later rounds find this list non-empty and leave it alone. Example: ids [A, B, C]
            // with only C filled give [C's ad], because the nulls for A and B are dropped during
            // conversion.
            cachedPlacementIds.addAll(placementIds); //缓存广告位
        }
        //清空正在加载的广告位
        pendingPlacementIds = new ArrayList<>(); // a new list: later rounds pass the old one in as placementIds
        // A null or empty input leaves the pending list empty, so the check below ends the load
        // with whatever is cached.
        if (placementIds != null && placementIds.size() > 0) {
            pendingPlacementIds.addAll(placementIds);
        }
        //检测正在加载的广告位,并分类,选择广告个数支持的广告位
        List<String> nativePlacementIds = new ArrayList<String>();
        List<String> adapterPlacementIds = new ArrayList<String>();
        // A placement whose unit at supportIndex is the in-house source goes to the native list;
        // any other source goes to the adapter list. A unit with an empty source stays pending but
        // joins neither list.
        for (int i = 0; i < pendingPlacementIds.size(); i++) {
            String placementId = pendingPlacementIds.get(i);
            List<AdUnitEntity> adUnitEntityList = AdapterManager.getInstance().getAdUnits(placementId);
            // A placement with fewer units than supportIndex leaves the pending list. One with
            // exactly supportIndex units stays pending but is not requested. Example: 2 units at
            // supportIndex 2 pass neither size test; at index 3 the placement is removed.
            if (adUnitEntityList.size() < supportIndex) { //数据容错
                if (pendingPlacementIds.contains(placementId)) pendingPlacementIds.remove(placementId);
                continue;
            }
            if (adUnitEntityList.size() > supportIndex) {
                AdUnitEntity unit = adUnitEntityList.get(supportIndex);
                String adSource = unit.getAdSource();
                if (!TextUtils.isEmpty(adSource)) {
                    if (adSource.equals("Noxmobi")) {
                        nativePlacementIds.add(placementId);
                    } else {
                        adapterPlacementIds.add(placementId);
                    }
                }
            }
        }
        //占位广告位都放空了, 如果自家DSP有缓存的前，看这次填充是否全部成功
        if (pendingPlacementIds.size() == 0) {
            if (nativeEntities.size() > 0) { //若有DSP填充数据
                if (callback != null)
                    callback.onResult(buildSuccessEvent(), toAiadNatives(collectCachedNativeAds()));
            } else {
                if (callback != null)
                    callback.onResult(buildErrorEvent(-1, "no fill"), null);
            }
            return;
        }
        //数据不合法
        if (nativePlacementIds.size() == 0 && adapterPlacementIds.size() == 0) {
            supportIndex++;
            loadNativeAds(adSize, placementIds, adNum, callback);
            return;
        }
        // A side with no placements in this round counts as done from the start.
        nativeLoadDone = nativePlacementIds.size() == 0;
        adapterLoadDone = adapterPlacementIds.size() == 0;
        //自家DSP填充
        if (nativePlacementIds.size() > 0) {
            // The in-house loader is looked up by key in ContextRegistry. Without it, that side
            // counts as done, and the round advances here only if there are no adapter placements;
            // otherwise the adapters' completions drive it.
            NativeAdLoader nativeLoader = (NativeAdLoader) ContextRegistry.get("aiad_native_context");
            if (nativeLoader == null) {
                nativeLoadDone = true;
                if (adapterLoadDone) {
                    supportIndex++;
                    loadNativeAds(adSize, pendingPlacementIds, adNum, callback);
                    return;
                }
            } else {
                // The listener is set on the shared loader before the request. Success and failure
                // both mark the in-house side done, and each starts the next round only if the
                // adapter side has already finished.
                nativeLoader.setAdListener(new NativeAdLoadListener() {
                    @Override
                    public void onNativeAdLoadSuccess(final List<NativeAd> nativeAds) {
                        if (nativeAds != null && nativeAds.size() > 0) {
                            cacheNativeAds(nativeAds); //为每个广告位创建关系
                        }
                        nativeLoadDone = true;
                        if (adapterLoadDone) {
                            supportIndex++;
                            loadNativeAds(adSize, pendingPlacementIds, adNum, callback);
                        }
                    }

                    @Override
                    public void onNativeAdLoadFailed(NoxEvent event) {
                        nativeLoadDone = true;
                        if (adapterLoadDone) {
                            supportIndex++;
                            loadNativeAds(adSize, pendingPlacementIds, adNum, callback);
                        }
                    }
                });
                // The request carries pendingPlacementIds, which at this point still holds every
                // pending placement of the round.
                nativeLoader.requestNativeAdsWithTemplate(adSize, pendingPlacementIds, adNum);
            }
        }

        int adapterSize = adapterPlacementIds.size();
        // Reset here so the count matches this round's adapterSize.
        completedCount = 0;
        for (int i = 0; i < adapterSize; i++) {
            final String placementId = adapterPlacementIds.get(i);
            // get(supportIndex) is in range because only placements whose list is longer than
            // supportIndex reach the adapter list.
            final AdUnitEntity adUnit = AdapterManager.getInstance().getAdUnits(placementId).get(supportIndex);
            String adSource = adUnit.getAdSource();
            AbstractAdapter adapter = AdapterManager.getInstance().loadAdapter(adSource);
            // A missing adapter counts as a finished placement, so the round can still complete.
            if (adapter == null) {
                onAdapterPlacementDone(adapterSize, adSize, adNum, callback);
                continue;
            }
            adapter.init(placementId, adManager, adUnit, null);
            // Show, click and error events go to whatever template listener adManager holds for
            // this placement when the event arrives. onLoadCompleted adds to the round's count.
            final NativeStateListener stateListener = new NativeStateListener() {
                @Override
                public void onAdShown() {
                    if (adManager.getTemplateNativeListener(placementId) != null) {
                        adManager.getTemplateNativeListener(placementId).onAdShown();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adManager.getTemplateNativeListener(placementId) != null) {
                        adManager.getTemplateNativeListener(placementId).onAdClicked();
                    }
                }

                @Override
                public void onAdFailed(int error, String msg) {
                    if (adManager.getTemplateNativeListener(placementId) != null) {
                        adManager.getTemplateNativeListener(placementId).onAdError(error, msg);
                    }
                }

                @Override
                public void onLoadCompleted() {
                    onAdapterPlacementDone(adapterSize, adSize, adNum, callback);
                }
            };
            adapter.registerNativeStateListener(placementId, stateListener);
            // Loaded and failed both end in onLoadCompleted, so each adapter placement adds one
            // completion per load result.
            adapter.loadTemplateNative(adSize, PlacementManager.getInstance().getPlacement(placementId), adNum, new NativeAdListener2() {
                @Override
                public void onAdsLoaded(List<NativeAd> ads) {
                    cacheNativeAds(ads);
                    stateListener.onLoadCompleted();
                }

                @Override
                public void onAdsFailed() {
                    stateListener.onLoadCompleted();
                }
            });
        }
    }

    /**
     * Counts one adapter placement of this round as finished. The last one ends the adapter side,
     * and the next round starts once the in-house side is done too.
     */
    private void onAdapterPlacementDone(int adapterSize, AdSize2 adSize, int adNum, AdLoadCallback2 callback) {
        // Example: with 3 adapter placements, the third completion sets adapterLoadDone. If the
        // in-house side is done too, supportIndex goes from 0 to 1 and the remaining pending
        // placements are reloaded.
        completedCount++;
        if (completedCount == adapterSize) {
            adapterLoadDone = true;
            if (nativeLoadDone) {
                supportIndex++;
                loadNativeAds(adSize, pendingPlacementIds, adNum, callback);
            }
        }
    }

    /**
     * 缓存有填充数据的广告位
     */
    private void cacheNativeAds(List<NativeAd> nativeAds) {
        // Ads with an empty title, or with a title already cached from the in-house source, are
        // skipped and leave their placement pending. Every accepted entity is labelled with the
        // in-house source, whichever adapter delivered it.
        if (nativeAds == null || nativeAds.size() == 0) return;
        for (NativeAd ad : nativeAds) {
            String placementId = ad.getPlacementId();
            String currMaterialTitle = ad.getTitle();
            if (TextUtils.isEmpty(currMaterialTitle) || hasNativeAdTitle("Noxmobi", currMaterialTitle))
                continue; //针对广告场景，检查素材是否有重复

            //从正在请求的广告位中移出，放到加载成功的列表中
            if (pendingPlacementIds.contains(placementId)) pendingPlacementIds.remove(placementId);
            if (!loadedPlacementIds.contains(placementId)) loadedPlacementIds.add(placementId);

            MultiTemplateNativeEntity entity = new MultiTemplateNativeEntity();
            entity.setNativeAd(ad);
            entity.setGetOrFinish(true);
            entity.setAdSource("Noxmobi");
            entity.setPlacementId(placementId);
            nativeEntities.add(entity); //缓存广告
        }
    }

    /**
     * 获取缓存中的模板DSP
     */
    private List<NativeAd> collectCachedNativeAds() {
        // Returns null when the first call had no ids, and the conversion then returns null as
        // well. Otherwise it has one entry per cached id, with null where no ad was found.
        if (cachedPlacementIds.size() == 0) return null;
        List<NativeAd> nativeAds = new ArrayList<NativeAd>();
        for (int i = 0; i < cachedPlacementIds.size(); i++) {
            NativeAd nativeAd = findNativeAd(cachedPlacementIds.get(i));
            nativeAds.add(nativeAd);
        }
        return nativeAds;
    }

    /**
     * Linear search that returns the ad of the first entity with an equal placement id. The
     * argument must be non-null, since equals is called on it.
     */
    private NativeAd findNativeAd(String placementId) {
        for (int i = 0; i < nativeEntities.size(); i++) {
            MultiTemplateNativeEntity nativeEntity = nativeEntities.get(i);
            if (placementId.equals(nativeEntity.getPlacementId())) return nativeEntity.getNativeAd();
        }
        return null;
    }

    /**
     * 若缓存容器中有标题就不再缓存广告
     */
    private boolean hasNativeAdTitle(String figureName, String figureUrl) {
        // For each cached ad whose source type equals figureName, the title is taken from the
        // field that source uses; the two third-party cases read the current native ad held by
        // PlacementManager. It is then compared with figureUrl. Scanning continues after a match,
        // and the source type must be non-null.
        boolean hasAdTitle = false;
        for (int i = 0; i < nativeEntities.size(); i++) {
            MultiTemplateNativeEntity nativeEntity = nativeEntities.get(i);
            NativeAd nativeAd = nativeEntity.getNativeAd();
            String placementId = nativeAd.getPlacementId();
            String adSource = nativeAd.getSourceType();
            if (adSource.equals(figureName)) {
                String title = "";
                switch (figureName) {
                    case "Noxmobi":
                        title = nativeAd.getTitle();
                        break;
                    case "AdMob":
                        title = (String) PlacementManager.getInstance().getCurrentAdmobNativeAd(placementId).getHeadline();
                        break;
                    case "Facebook":
                        title = PlacementManager.getInstance().getCurrentFacebookNativeAd(nativeAd.getPlacementId()).getAdvertiserName();
                        break;
                }
                if (!TextUtils.isEmpty(title) && title.equals(figureUrl)) {
                    hasAdTitle = true;
                }
            }
        }
        return hasAdTitle;
    }

    /**
     * NativeAd 转 AiadNative
     */
    private List<AiadNative> toAiadNatives(List<NativeAd> nativeAds) {
        // Null entries are dropped and only the first image URL is kept. The rating goes through
        // Float.valueOf, so an empty rating gives 0 and a non-numeric one throws
        // NumberFormatException.
        if (nativeAds == null) return null;
        List<AiadNative> aiadNatives = new ArrayList<>();
        for (NativeAd nativeAd : nativeAds) {
            if (nativeAd == null) continue;
            AiadNative aiadNative = new AiadNative();
            aiadNative.setPlacementId(nativeAd.getPlacementId());
            aiadNative.setTitle(nativeAd.getTitle());
            ArrayList<String> imgUrl = nativeAd.getImageUrls();
            if (imgUrl != null && !imgUrl.isEmpty())
                aiadNative.setImageUrl(imgUrl.get(0));
            aiadNative.setIconUrl(nativeAd.getIconUrl());
            aiadNative.setDesc(nativeAd.getDesc());
            aiadNative.setRating(TextUtils.isEmpty(nativeAd.getRating()) ? 0 : Float.valueOf(nativeAd.getRating()));
            aiadNative.setLinkUrl(nativeAd.getLinkUrl());
            aiadNatives.add(aiadNative);
            Logger.log("NoxmobiAdFetcherAgent", "parseNativeAdToExport------placementId:::" + aiadNative.getPlacementId());
        }
        return aiadNatives;
    }

    /**
     * 构建加载完成事件
     */
    private NoxEvent buildSuccessEvent() {
        // Code 0 marks success. No message is set.
        NoxEvent event = new NoxEvent();
        event.setCode(0);
        return event;
    }

    private NoxEvent buildErrorEvent(int code, String msg) {
        NoxEvent event = new NoxEvent();
        event.setCode(code);
        event.setMessage(msg);
        return event;
    }


    /*********************
     * 插屏广告相关
     *******************/

    public void loadFullScreenVideo(final PlacementEntity placement,
                                    final LoadResultListener listener) {
        // A null placement fails at once with -1 and tries no adapter.
        if (placement == null) {
            if (listener != null) {
                listener.onLoadFailed(-1, "placement must not be null");
            }
            return;
        }
        final String placementId = placement.getPlacementId();

        final List<AdUnitEntity> adUnits = AdapterManager.getInstance()
                .getAdUnits(placementId);
        // No configured units fails at once with -1 "placement is not available".
        if (adUnits == null || adUnits.size() == 0) {
            if (listener != null) {
                listener.onLoadFailed(-1, "placement is not available");
            }
            return;
        }
        Logger.log("NoxmobiAdFetcherAgent", "loadFullScreenVideo  loadTimes :" + fullScreenLoadIndex
                + "---support size:" + adUnits.size());
        // Once the index has passed the last unit, the call returns without notifying the
        // listener.
        if (fullScreenLoadIndex >= adUnits.size()) {
            return;
        }

        // Each outcome advances fullScreenLoadIndex before deciding, so the recursive call picks
        // the next unit.
        final AdUnitEntity adUnit = adUnits.get(fullScreenLoadIndex);
        String sourceId = adUnit.getAdSource();
        final AbstractAdapter adAdapter = AdapterManager.getInstance().loadAdapter(sourceId);

        if (adAdapter != null) {
            adAdapter.init(placementId, adManager, adUnit, new AdPlacementListener() {
                @Override
                public void onVideoPlacementAvailableListener(String placementId, boolean b) {
                    Logger.log("NoxmobiAdFetcherAgent","video onVideoPlacementAvailableListener---placementId:"+placementId+"---isAvailable:"+b);
                }
            });
            Logger.log("NoxmobiAdFetcherAgent", "loadFullScreenVideo loadAd---adapter:"
                    + adAdapter.getAdapterName() + "----placementId：" + placementId
                    + "---sourceId:" + adUnit.getSourceId());
            // Example with 3 units: the first fails, so the index becomes 1 and unit 1 is tried.
            // Unit 1 returns a null ad, so the index becomes 2. Unit 2 fails, so the index is 3,
            // equal to the size, and the listener gets that adapter's code and message.
            adAdapter.loadInterstitialAd(null, placementId, new LoadResultListener() {
                @Override
                public void onLoadSuccess(VideoAd videoAd) {
                    Logger.log("NoxmobiAdFetcherAgent", "loadFullScreenVideo load  success");
                    // After a real ad the index stays advanced, so a later call on this instance
                    // starts at the following unit.
                    fullScreenLoadIndex++;
                    if (videoAd != null) {
                        if (listener != null) {
                            listener.onLoadSuccess(videoAd);
                        }
                    } else {
                        if (adUnits.size() == fullScreenLoadIndex) {
                            if (listener != null) {
                                listener.onLoadFailed(-1, "no fill");
                            }
                        } else if (adUnits.size() > fullScreenLoadIndex) {
                            loadFullScreenVideo(placement, listener);
                        }
                    }
                }

                @Override
                public void onLoadFailed(int code, String msg) {
                    Logger.log("NoxmobiAdFetcherAgent", "loadFullScreenVideo load  failed");
                    fullScreenLoadIndex++;

                    if (adUnits.size() == fullScreenLoadIndex) {
                        if (listener != null) {
                            listener.onLoadFailed(code, msg);
                        }
                    } else if (adUnits.size() > fullScreenLoadIndex) {
                        loadFullScreenVideo(placement, listener);
                    }

                }
            });
        } else {
            // A source with no adapter is skipped. When it is the last unit, the listener gets "no
            // support adapter".
            Logger.log("NoxmobiAdFetcherAgent", "loadFullScreenVideo load  failed adapter null");

            fullScreenLoadIndex++;

            if (adUnits.size() > fullScreenLoadIndex) {
                loadFullScreenVideo(placement, listener);
            } else if (adUnits.size() == fullScreenLoadIndex) {
                if (listener != null)
                    listener.onLoadFailed(-1, "no support adapter");
            }
        }
    }

    /*********************
     * 激励广告相关
     *******************/
    public void loadRewardedVideo(final PlacementEntity placement,
                                  final LoadResultListener listener) {
        // Same guards as the full-screen path. The empty-unit message here is "no adapter
        // support".
        if (placement == null) {
            if (listener != null) {
                listener.onLoadFailed(-1, "placement must not be null");
            }
            return;
        }

        final String placementId = placement.getPlacementId();

        final List<AdUnitEntity> adUnits =
                AdapterManager.getInstance().getAdUnits(placementId);

        if (adUnits == null || adUnits.size() == 0) {
            if (listener != null) {
                listener.onLoadFailed(-1, "no adapter support");
            }
            return;
        }
        // An exhausted index returns silently, as in the full-screen path.
        if (rewardedLoadIndex >= adUnits.size()) {
            return;
        }

        // Each outcome advances rewardedLoadIndex before deciding, as in the full-screen walk. A
        // null ad on the last unit reports "no fill"; a failure on the last unit passes on the
        // adapter's code and message.
        final AdUnitEntity adUnit = adUnits.get(rewardedLoadIndex);

        String sourceId = adUnit.getAdSource();
        AbstractAdapter adAdapter = AdapterManager.getInstance().loadAdapter(sourceId);

        if (adAdapter != null) {
            adAdapter.init(placementId, adManager, adUnit, new AdPlacementListener() {
                @Override
                public void onVideoPlacementAvailableListener(String placementId, boolean b) {
                    Logger.log("NoxmobiAdFetcherAgent","rewarded onVideoPlacementAvailableListener---placementId:"+placementId+"---isAvailable:"+b);
                }
            });
            adAdapter.loadRewardedVideo(null, placementId, new LoadResultListener() {
                @Override
                public void onLoadSuccess(VideoAd videoAd) {
                    rewardedLoadIndex++;
                    if (videoAd != null) {
                        if (listener != null) {
                            listener.onLoadSuccess(videoAd);
                        }
                    } else {
                        if (adUnits.size() == rewardedLoadIndex) {
                            if (listener != null) {
                                listener.onLoadFailed(-1, "no fill");
                            }
                        } else if (adUnits.size() > rewardedLoadIndex) {
                            loadRewardedVideo(placement, listener);
                        }
                    }
                }

                @Override
                public void onLoadFailed(int code, String msg) {
                    rewardedLoadIndex++;
                    if (adUnits.size() == rewardedLoadIndex) {
                        if (listener != null) {
                            listener.onLoadFailed(code, msg);
                        }
                    } else if (adUnits.size() > rewardedLoadIndex) {
                        loadRewardedVideo(placement, listener);
                    }
                }
            });
        } else {

            // A missing adapter moves to the next unit. On the last unit it fails with "no support
            // adapter".
            rewardedLoadIndex++;
            if (adUnits.size() > rewardedLoadIndex) {
                loadRewardedVideo(placement, listener);
            } else if (adUnits.size() == rewardedLoadIndex) {
                if (listener != null)
                    listener.onLoadFailed(-1, "no support adapter");
            }

        }
    }


    /*********************
     * banner广告相关
     *******************/

    public void setBannerRequest(AdSize2 bannerRequest) {
        this.bannerRequest = bannerRequest;
    }

    public void setPlacement(PlacementEntity placement) {
        this.placement = placement;
    }

    public void setBannerView(NoxBannerView bannerView) {
        this.bannerView = bannerView;
    }

    public void setBannerListener(BannerLoadCallback listener) {
        this.bannerListener = listener;
    }

    /**
     * Needs setPlacement and setBannerView called first, since placement and bannerView are
     * dereferenced without checks. The listener may be null. bannerRequest is passed as set.
     */
    public void loadBannerAd() {
        Logger.log("NoxmobiAdFetcherAgent", "loadBannerAd---bannerLoadTimes:" + bannerLoadIndex);

        final List<AdUnitEntity> adUnits =
                AdapterManager.getInstance().getAdUnits(placement.getPlacementId());

        // No units configured reports 2007, with text looked up through context.
        if (adUnits == null || adUnits.size() == 0) {

            if (bannerListener != null) {
                bannerListener.onAdError(2007,
                        ErrorMessages.getMessage(context, 2007));
            }
            return;
        }

        // An index past the end reports 2008.
        if (bannerLoadIndex >= adUnits.size()) {
            if (bannerListener != null) {
                bannerListener.onAdError(2008,
                        ErrorMessages.getMessage(context, 2008));
            }
            return;
        }

        // After five passes with no fill in a row, refresh stops and no callback fires. A load
        // that returns a banner resets the count.
        if (bannerFailCount >= 5) {
            PlacementManager.getInstance().stopBannerRefresh(placement.getPlacementId());
            return;
        }

        // From the second load on, a finishing Activity resets the index and stops refresh, and a
        // Service-hosted view that is not shown stops refresh. Other context types skip these
        // checks.
        Context ctx = bannerView.getContext();
        if (ctx instanceof Activity) {
            Activity activity = (Activity) bannerView.getContext();
            Logger.log("NoxmobiAdFetcherAgent", "activity state:" + activity.isFinishing());
            if (!firstBannerLoad && activity.isFinishing()) {
                bannerLoadIndex = 0;
                PlacementManager.getInstance().stopBannerRefresh(placement.getPlacementId());
                return;
            }
        } else if (ctx instanceof Service) {
            if (!firstBannerLoad && !bannerView.isShown()) {
                PlacementManager.getInstance().stopBannerRefresh(placement.getPlacementId());
                return;
            }
        }

        // Cleared only after the checks, so the first load always proceeds.
        firstBannerLoad = false;

        final AdUnitEntity adUnit = adUnits.get(bannerLoadIndex);
        final String sourceId = adUnit.getAdSource();
        // Advanced before the load so the error callback sees the next position. Example with 2
        // units: load unit 0 (index 1). On error, 1 < 2, so unit 1 loads (index 2). On error, 2
        // equals the size: the index resets to 0, bannerFailCount becomes 1, refresh restarts and
        // "no fill" is reported.
        bannerLoadIndex++;

        AbstractAdapter adapter = AdapterManager.getInstance().loadAdapter(sourceId);
        if (adapter != null) {
            adapter.init(placement.getPlacementId(), adManager, adUnit, null);
            Logger.log("NoxmobiAdFetcherAgent",
                    "loadBannerAd---placementId:::" + placement.getPlacementId() + "---source::"
                            + sourceId + "----adAdapter:" + adapter.getAdapterName());
            adapter.loadBannerAd(bannerRequest, placement.getPlacementId(), bannerView,
                    new AdListener2() {
                        @Override
                        public void onAdLoaded(BannerAd bannerAd) {
                            // A success with a null ad leaves both counters as they were.
                            if (bannerAd != null) {
                                // A loaded banner resets both counters, so the next refresh starts
                                // at the first unit with a fresh failure budget.
                                bannerLoadIndex = 0;
                                bannerFailCount = 0;
                                AiadBanner aiadBanner = new AiadBanner();
                                aiadBanner.setPlacementId(placement.getPlacementId());
                                if (bannerListener != null) bannerListener.onAdLoaded(aiadBanner);
                            }
                        }

                        @Override
                        public void onAdError(int error, String msg) {
                            Logger.log("NoxmobiAdFetcherAgent",
                                    "onAdError----bannerLoadTimes:" + bannerLoadIndex
                                            + "---adapter:" + sourceId + "---placementId:"
                                            + placement.getPlacementId());
                            // More units remain, so the next one is tried at once without
                            // reporting the error.
                            if (bannerLoadIndex < adUnits.size()) {
                                loadBannerAd();
                            } else {
                                Logger.log("NoxmobiAdFetcherAgent", "onAdError---reset");
                                bannerLoadIndex = 0;
                                bannerFailCount++;
                                PlacementManager.getInstance()
                                        .startBannerRefresh(placement.getPlacementId());
                                if (bannerListener != null) {
                                    bannerListener.onAdError(-1, "no fill");
                                }
                            }
                        }

                        @Override
                        public void onAdShown() {
                            if (bannerListener != null) {
                                bannerListener.onAdShown();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            if (bannerListener != null) {
                                bannerListener.onAdClicked();
                            }
                        }
                    });
        } else {
            Logger.log("NoxmobiAdFetcherAgent",
                    "onAdapter empty ----bannerLoadTimes:" + bannerLoadIndex);
            // A missing adapter walks on like an error. Here the index is at most the size, so the
            // else branch handles the end of a pass.
            if (bannerLoadIndex < adUnits.size()) {
                loadBannerAd();
            } else {
                if (bannerLoadIndex == adUnits.size()) {
                    bannerLoadIndex = 0;
                    bannerFailCount++;
                    PlacementManager.getInstance().startBannerRefresh(placement.getPlacementId());
                    if (bannerListener != null) {
                        bannerListener.onAdError(-1, "no fill");
                    }
                }
            }
        }
    }
}
