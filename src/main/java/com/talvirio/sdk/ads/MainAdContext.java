/*
 * Central ad hub for the SDK. The constructor builds the sub-contexts, registers them and itself
 * in ContextRegistry, and sets the static init flag that isInitialized reads. Banner, video-load
 * and native requests go through a new AdFetcherAgent per call. Video shows and template loads go
 * straight to mediation adapters from AdapterManager. Template loads walk a placement's ad units
 * one by one, using a per-placement index in templateTryCounts that each attempt advances and
 * success clears. Show calls set playType, which routes the adapter's show callbacks to either the
 * rewarded or the full-screen listener.
 */
package com.talvirio.sdk.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talvirio.sdk.AdFetcherAgent;
import com.talvirio.sdk.ads.banner.BannerContext;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdapterManager;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.init.ConfigInitializer;
import com.talvirio.sdk.ads.listener.AdCallback2;
import com.talvirio.sdk.ads.listener.LoadResultListener;
import com.talvirio.sdk.ads.listener.NativeStateListener;
import com.talvirio.sdk.ads.listener.VideoLoadCallback;
import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.ads.mediation.NativeAdListener2;
import com.talvirio.sdk.ads.mediation.VideoShowListener;
import com.talvirio.sdk.ads.nativead.NativeAdLoader;
import com.talvirio.sdk.ads.rewarded.RewardedContext;
import com.talvirio.sdk.ads.video.VideoContext;
import com.talvirio.sdk.common.context.BaseContext;
import com.talvirio.sdk.common.util.DensityUtils;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.core.context.ContextRegistry;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.ErrorMessages;
import com.talvirio.sdk.export.entity.AdSize2;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.export.listener.AdLoadCallback;
import com.talvirio.sdk.export.listener.AdLoadCallback2;
import com.talvirio.sdk.export.listener.BannerLoadCallback;
import com.talvirio.sdk.export.listener.FullScreenVideoListener;
import com.talvirio.sdk.export.listener.NativeTemplateLoadListener;
import com.talvirio.sdk.export.listener.RewardedVideoListener;
import com.talvirio.sdk.log.ActionLogContext;
import com.talvirio.sdk.log.ActionLogRegistry;
import com.talvirio.sdk.log.mediation.MediationActionLogContext;
import com.talvirio.sdk.log.mediation.MediationActionLogRegistry;
import com.talvirio.sdk.proxy.SaProxyContext;
import com.talvirio.sdk.proxy.SaProxyRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the VideoShowListener for every adapter show started here, so adapter show events come
 * back through the overrides at the end of the class.
 */
public class MainAdContext extends BaseContext implements VideoShowListener {
    private static final String TAG = "MainContext";
    
    /**
     * Both listeners are set by the show methods and kept afterwards; a later show of the same
     * kind replaces its listener, and neither is ever cleared here.
     */
    private RewardedVideoListener rewardedVideoListener;
    private FullScreenVideoListener fullScreenVideoListener;

    /**
     * STATE_IDLE doubles as the "initialized" value: isInitialized compares initCode against it.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;

    /**
     * Static, so it is shared by all instances: it starts at 1003 and becomes 0 once any
     * MainAdContext finishes construction, and nothing here sets it back.
     */
    private static int initCode = 1003;

    private ConfigInitializer initContext;
    private BannerContext bannerContext;
    private RewardedContext rewardedContext;
    private ActionLogContext actionLogContext;
    private SaProxyContext saProxyContext;
    private MediationActionLogContext mediationActionLogContext;

    private NativeAdLoader nativeContext;
    private VideoContext videoContext;
    

    /**
     * key:placementId    value:tryCount
     */
    private Map<String,Integer> templateTryCounts = new HashMap<>();
    /**
     * key:placementId    value:listener
     */
    private Map<String,AdLoadCallback> templateNativeListeners = new HashMap<>();

    /**
     * Source name that loadTemplateAd accepts; null means every source is accepted. The other load
     * paths ignore it.
     */
    private String adSourceFilter = null;

    /**
     *  0 RewardVideo
     *  1 FullScreenVideo
     * */
    private int playType = -1;

    /**
     * The parent context passed to BaseContext is null, which makes this the root context the
     * sub-contexts are built on.
     */
    public MainAdContext(Context context, KSAppEntity launchParams) {
        super(null,context, launchParams);

        // The sub-contexts must exist before registerSdkListeners runs, and initCode is set only
        // after both steps, so isInitialized turns true only once wiring is complete.
        initContexts();
        registerSdkListeners();
        initCode = STATE_IDLE;
    }

    /**
     * True as soon as any instance has been constructed, because initCode is static.
     */
    public boolean isInitialized() {
        return initCode == STATE_IDLE;
    }

    /**
     * Each sub-context gets this object as its parent plus the app entity and is published in
     * ContextRegistry under a fixed string key, so other code can look it up by that key.
     */
    private void initContexts() {
        
        initContext = new ConfigInitializer(this, getAppEntity());
        ContextRegistry.register("aiad_init_context", initContext);

        rewardedContext = new RewardedContext(this, getAppEntity());
        ContextRegistry.register("aiad_rewarded_context", rewardedContext);

        actionLogContext = new ActionLogContext(this, getAppEntity());
        ContextRegistry.register("aiad_action_log_context", actionLogContext);

        nativeContext = new NativeAdLoader(this,getAppEntity());
        ContextRegistry.register("aiad_native_context",nativeContext);

        videoContext = new VideoContext(this,getAppEntity());
        ContextRegistry.register("aiad_video_context",videoContext);

        saProxyContext = new SaProxyContext(this, getAppEntity());
        ContextRegistry.register("aiad_sa_proxy_context", saProxyContext);

        mediationActionLogContext = new MediationActionLogContext(this, getAppEntity());
        ContextRegistry.register("aiad_mediation_action_log_context", mediationActionLogContext);

        bannerContext = new BannerContext(this, getAppEntity());
        ContextRegistry.register("aiad_banner_context", bannerContext);

        // The main context is registered last, after every sub-context it owns.
        ContextRegistry.register("aiad_main_context", this);
    }

    /**
     * Runs after initContexts, so when these registries are initialised with this object, every
     * sub-context is already in ContextRegistry.
     */
    private void registerSdkListeners() {
        ActionLogRegistry.getInstance().init(this);
        SaProxyRegistry.getInstance().init(this);
        MediationActionLogRegistry.getInstance().init(this);
    }

    public ConfigInitializer getInitContext() {
        return initContext;
    }
    public BannerContext getBannerContext() {
        return bannerContext;
    }

    public RewardedContext getRewardedContext() {
        return rewardedContext;
    }

    public NativeAdLoader getNativeContext() {return nativeContext;}

    public VideoContext getVideoContext() {return videoContext;}

    /**
     * Only loadTemplateAd reads this filter; pass null to drop it.
     */
    public void setAdSource(String adSource){
        adSourceFilter = adSource;
    }

    /**
     * load banner ad.
     */
    public synchronized void loadBannerAd(AdSize2 size, PlacementEntity placement, NoxBannerView bannerView, BannerLoadCallback bannerLoadCallback) {
        //将不同类型的banner格式的尺寸映射成标准尺寸
        AdSize2 exportSize = size;
        // A null size gets a fresh AdSize2. A non-null size is the caller's object and is changed
        // in place by the switch below.
        if(exportSize == null){
            exportSize = new AdSize2();
        }
        // bannerView must be non-null, and later its layout params must be non-null too, since
        // both are dereferenced without checks.
        Context context = bannerView.getContext();
        // Sizes 1 to 3 are fixed dp sizes. Size 4 fits the screen. Any other value rejects the
        // request with onAdError(-1) and nothing is loaded.
        switch (bannerView.getBannerSize()){
            case 1:
                exportSize.setWidth(320);
                exportSize.setHeight(50);
                break;
            case 2:
                exportSize.setWidth(320);
                exportSize.setHeight(100);
                break;
            case 3:
                exportSize.setWidth(300);
                exportSize.setHeight(250);
                break;
            // Smart size takes the full screen width in dp and picks a height band from the screen
            // height in dp, so the result follows the current orientation.
            case 4:
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int widthPixels = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;

                int widthDp = (int) DensityUtils.pxToDp(context,widthPixels);
                int heightDp = (int) DensityUtils.pxToDp(context,heightPixels);
                Logger.debug(TAG,"smart banner resize before---widthDp:"+widthDp+"---heightDp:"+heightDp);
                // Height bands: up to 400 dp gives 32, 401 to 720 gives 50, above 720 gives 90.
                // For example, a 640 dp tall screen gets a 50 dp banner, and a 360 dp tall
                // landscape screen gets 32.
                if(heightDp > 400 && heightDp <=720){
                    heightDp = 50;
                } else if(heightDp <=400){
                    heightDp = 32;
                }else{
                    heightDp = 90;
                }

                exportSize.setWidth(widthDp);
                exportSize.setHeight(heightDp);

                Logger.debug(TAG,"smart banner resize after---widthDp:"+widthDp+"---heightDp:"+heightDp);
                break;
            default:
                exportSize = null;
        }
        // Only the default branch reaches here with null. With a null callback the request is
        // dropped silently.
        if(exportSize == null){
            if(bannerLoadCallback != null){
                bannerLoadCallback.onAdError(-1,"don't support set custom size");
            }
            return;
        }
        // One extra dp is added to each side before converting to pixels. For example, a 320x50
        // request sets the layout params to the pixel value of 321x51 dp.
        bannerView.getLayoutParams().width = (int) DensityUtils.dpToPx(bannerView.getContext(), exportSize.getWidth() + 1);
        bannerView.getLayoutParams().height = (int) DensityUtils.dpToPx(bannerView.getContext(), exportSize.getHeight() + 1);
        // Lays the view out right away at the new pixel size, so its bounds match before the
        // fetcher starts loading into it.
        bannerView.layout(0, 0, bannerView.getLayoutParams().width, bannerView.getLayoutParams().height);
        Logger.debug(TAG,"bannerview size width:"+bannerView.getLayoutParams().width +"---height:"+bannerView.getLayoutParams().height);


        Logger.debug(TAG,"loadBannerAd");
        // Each banner load gets its own fetcher, configured with size, placement, view and
        // callback before loadBannerAd starts it.
        AdFetcherAgent aiadFetcher = new AdFetcherAgent(this);
        aiadFetcher.setBannerRequest(exportSize);
        aiadFetcher.setPlacement(placement);
        aiadFetcher.setBannerView(bannerView);
        aiadFetcher.setBannerListener(bannerLoadCallback);
        aiadFetcher.loadBannerAd();

        // Stores the fetcher in PlacementManager under the placement id after the load has been
        // started. placement must be non-null here, as it is dereferenced without a check.
        PlacementManager.getInstance().setBannerFetcher(placement.getPlacementId(), aiadFetcher);

    }

    /**
     * Forwards the fetcher's full-screen video load result to the caller's listener. The wrapper
     * lets the caller pass a null listener without the fetcher ever seeing null.
     */
    public void loadVideoAd(PlacementEntity placement, final LoadResultListener loadResultListener) {
        AdFetcherAgent aiadFetcher = new AdFetcherAgent(this);
        aiadFetcher.loadFullScreenVideo(placement, new LoadResultListener() {
            @Override
            public void onLoadSuccess(VideoAd videoAd) {
                if (loadResultListener != null){
                    loadResultListener.onLoadSuccess(videoAd);
                }
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                if (loadResultListener != null){
                    loadResultListener.onLoadFailed(code, msg);
                }
            }
        });
    }


    /**
     * Starts a rewarded video load on a new fetcher and passes the caller's listener to it
     * unwrapped, with no null guard like the one in loadVideoAd.
     */
    public void cacheVideoAd(PlacementEntity placement, final LoadResultListener loadResultListener ){
        AdFetcherAgent aiadFetcher = new AdFetcherAgent(this);
        aiadFetcher.loadRewardedVideo(placement, loadResultListener);

    }

    /**
     * Marks the session as full-screen before showing, so the VideoShowListener overrides route
     * adapter events to fullScreenVideoListener from now on.
     */
    public void showFullScreenVideo(PlacementEntity placement, FullScreenVideoListener fullScreenListener) {
        this.playType = 1;
        this.fullScreenVideoListener = fullScreenListener;
        AbstractAdapter mAdapter = null;
        boolean isAvailable = false;
        // Ad units are tried in list order, and the first adapter that reports a ready video for
        // this placement is shown.
        List<AdUnitEntity> adUnits = AdapterManager.getInstance().getAdUnits(placement.getPlacementId());
        for (int i=0; i<adUnits.size(); i++) {
            Logger.debug(TAG,"showFullScreenVideo-----allAdapter:" + adUnits.get(i).getAdSource());
            mAdapter = AdapterManager.getInstance().loadAdapter(adUnits.get(i).getAdSource());

            if (mAdapter != null) {
                Logger.debug(TAG,"showFullScreenVideo---->isAvailable:"+mAdapter.isVideoAvailable(placement.getPlacementId())+"---->sourceId:"+adUnits.get(i).getSourceId());
                // The adapter gets this object as its listener, so its show events come back
                // through onAdShown, onAdClosed and the rest below.
                if (mAdapter.isVideoAvailable(placement.getPlacementId())) {
                    isAvailable = true;
                    
                    mAdapter.showFullScreenVideo(placement.getPlacementId(),this);
                    break;
                } else {
                    Logger.debug("TalviRioSdk", "RewardedVideo===>>>" + mAdapter.getAdapterName() + "Adapter===>>>available:"+ mAdapter.isRewardedVideoAvailable(placement.getPlacementId()));
                }

            }
        }
        // mAdapter holds the adapter of the last unit examined. An empty unit list, or a last unit
        // whose source has no adapter, reports 2007 and stops here.
        if (mAdapter == null && fullScreenVideoListener != null) {
            fullScreenVideoListener.onShowFailed(2007, ErrorMessages.getMessage(appContext, 2007));
            return;
        }
        // Reached when adapters existed but none had a video ready, which reports 2008. With a
        // null listener, failures are not reported at all.
        if(!isAvailable && fullScreenVideoListener != null){
            fullScreenVideoListener.onShowFailed(2008, ErrorMessages.getMessage(appContext, 2008));
        }
    }

    /**
     * Same selection as showFullScreenVideo, but it checks rewarded availability and sets playType
     * to 0, so callbacks reach the rewarded listener.
     */
    public void showRewardedVideo(PlacementEntity placement, RewardedVideoListener rewardedVideoListener) {
        this.playType = 0;
        this.rewardedVideoListener = rewardedVideoListener;
        AbstractAdapter mAdapter = null;
        boolean isAvailable = false;
        List<AdUnitEntity> adUnits = AdapterManager.getInstance().getAdUnits(placement.getPlacementId());
        for (int i=0; i<adUnits.size(); i++) {

            mAdapter = AdapterManager.getInstance().loadAdapter(adUnits.get(i).getAdSource());

            if (mAdapter != null) {
                Logger.debug(TAG,"showRewardedVideo---->isAvailable:"+mAdapter.isRewardedVideoAvailable(placement.getPlacementId())+"---->sourceId:"+adUnits.get(i).getSourceId());
                if (mAdapter.isRewardedVideoAvailable(placement.getPlacementId())) {
                    isAvailable = true;
                    mAdapter.showRewardedVideo(placement.getPlacementId(),this);
                    break;
                } else {
                    Logger.debug("TalviRioSdk", "RewardedVideo===>>>" + mAdapter.getAdapterName() + "Adapter===>>>available:"+ mAdapter.isRewardedVideoAvailable(placement.getPlacementId()));
                }
                
            }
        }
        // As in the full-screen path: 2007 means the list was empty or the last unit's source had
        // no adapter, and 2008 means no adapter had a rewarded video ready.
        if (mAdapter == null && rewardedVideoListener != null) {
            rewardedVideoListener.onShowFailed(2007, ErrorMessages.getMessage(appContext, 2007));
            return;
        }
        if(!isAvailable && rewardedVideoListener != null){
            rewardedVideoListener.onShowFailed(2008, ErrorMessages.getMessage(appContext, 2008));
        }
    }

    public void setAdCallback(PlacementEntity placement, AdCallback2 callback) {

    }

    /**
     * One listener per placement; registering again replaces the earlier one. loadTemplateNative
     * reads this map at event time, so a listener registered after the load started still receives
     * events.
     */
    public void registerTemplateNativeListener(String placementId, AdLoadCallback adLoadCallback){
        templateNativeListeners.put(placementId,adLoadCallback);
        Logger.debug(TAG,"registerTemplateNativeListener");
    }

    /**
     * Returns null when no listener was registered for the placement.
     */
    public AdLoadCallback getTemplateNativeListener(String placementId){
        if(templateNativeListeners.containsKey(placementId)){
            return templateNativeListeners.get(placementId);
        }
        return null;
    }
    
    /**
     * 加载原生自渲染广告------Native
     */
    public void loadNativeAds(AdSize2 adSize, List<String> placementIds, int adCount, AdLoadCallback2 adLoadListener){
        // Every native load gets a new fetcher, which receives all placement ids and the requested
        // ad count in one call.
        AdFetcherAgent aiadFetcher = new AdFetcherAgent(this);
        aiadFetcher.loadNativeAds(adSize, placementIds, adCount, adLoadListener);
    }

    /**
     * 加载渲染广告------VideoTemplate
     */
    public void loadTemplateAd(AdSize2 adSize, final String placementId, final VideoLoadCallback videoLoadCallback) {
        // templateTryCounts is shared with loadTemplateNative and keyed only by placement id, so
        // both loaders on the same placement advance the same index.
        if(!templateTryCounts.containsKey(placementId)){
            templateTryCounts.put(placementId,0);
        }

        // A null or empty unit list skips the retry walk entirely and reports 2007 in the else
        // branch.
        final List<AdUnitEntity> allUnits = AdapterManager.getInstance().getAdUnits(placementId);
        if(allUnits != null && allUnits.size()!=0){
            // Exhaustion check. With 3 units, calls use index 0, 1 and 2, leaving the count at 3.
            // The next call sees 3 >= 3, resets the count to 0 for a future load and reports 2008.
            if(templateTryCounts.get(placementId)>=allUnits.size()){
                templateTryCounts.put(placementId,0);
                if (videoLoadCallback != null){
                    videoLoadCallback.onLoadFailed(2008,ErrorMessages.getMessage(appContext,2008));
                }
                return;
            }

            // The stored count is the index of the next unit to try.
            final AdUnitEntity tempAdUnit = allUnits.get(templateTryCounts.get(placementId));
            String tempAdSource = tempAdUnit.getAdSource();
            final AbstractAdapter tempAdapter = AdapterManager.getInstance().loadAdapter(tempAdSource);
            // The index advances before the adapter is checked, so a skipped unit still uses up
            // its turn and the recursion always moves forward.
            templateTryCounts.put(placementId,templateTryCounts.get(placementId)+1);
            Logger.debug(TAG,"adapter name::::"+(tempAdapter == null ? null : tempAdapter.getAdapterName())+"---source::::"+tempAdSource);
            // Units whose source has no adapter, or that fail the adSourceFilter, are skipped by
            // recursing straight to the next index.
            if (tempAdapter == null || (adSourceFilter != null && !tempAdSource.equals(adSourceFilter))) {
                loadTemplateAd(adSize,placementId,videoLoadCallback);
                return;
            }
            Logger.debug(TAG,"loadTemplate====" + tempAdapter.getAdapterName()+"---adSource:"+tempAdSource);
            // The adapter is initialised with this unit's settings before every load, since the
            // same adapter may serve other units.
            tempAdapter.init(placementId,this,tempAdUnit,null);
            // The callback either finishes the walk or recurses to the next unit, so exactly one
            // terminal result reaches videoLoadCallback per walk, unless an adapter never calls
            // back.
            tempAdapter.loadVideo(adSize, placementId, new VideoLoadCallback() {
                @Override
                public void onLoadSuccess(VideoAd videoAd) {
                    Logger.debug(TAG,"onNativeLoadSuccess");
                    if (videoAd != null) {
                        // Removing the counter, rather than zeroing it, makes the next load for
                        // this placement start again from the first unit.
                        templateTryCounts.remove(placementId);
                        if (videoLoadCallback != null){
                            videoLoadCallback.onLoadSuccess(videoAd);
                        }
                    } else {
                        //try to next, videoAd为null时继续加载其他渠道
                        loadTemplateAd(adSize,placementId,videoLoadCallback);
                    }
                }
                // Any adapter error moves on to the next unit; the error code and message are not
                // passed to the caller.
                @Override
                public void onLoadFailed(int errorCode, String errorMsg) {
                    //try to next, 继续加载其他渠道
                    loadTemplateAd(adSize,placementId,videoLoadCallback);
                }
            });
        }else{
            // The counter is reset so that a later load, once units exist, starts from the first
            // one.
            templateTryCounts.put(placementId,0);
            if (videoLoadCallback != null){
                videoLoadCallback.onLoadFailed(2007,ErrorMessages.getMessage(appContext,2007));
            }
        }

    }

    /**
     * 加载原生自渲染广告------TemplateNative
     */
    public synchronized void loadTemplateNative(final AdSize2 adSize, final PlacementEntity placement, final int adCount, final NativeTemplateLoadListener nativeTemplateLoadListener){
        // synchronized on this instance, but adapter callbacks re-enter through recursion, so the
        // lock covers only one attempt, not the whole walk.
        final String placementId = placement.getPlacementId();
        if(!templateTryCounts.containsKey(placementId)){
            templateTryCounts.put(placementId,0);
        }
        
        // The unit walk and its 2007 and 2008 outcomes work as in loadTemplateAd, except that
        // adSourceFilter is not applied here.
        final List<AdUnitEntity> allUnits = AdapterManager.getInstance().getAdUnits(placementId);
        if(allUnits != null && allUnits.size()!=0){
            // On exhaustion the listener gets an error event with code 2008 and a null ad.
            if(templateTryCounts.get(placementId)>=allUnits.size()){
                templateTryCounts.put(placementId,0);
                if (nativeTemplateLoadListener != null){
                    nativeTemplateLoadListener.onResult(errorEvent(2008,ErrorMessages.getMessage(appContext,2008)),null);
                }
                return;
            }

            final AdUnitEntity tempAdUnit = allUnits.get(templateTryCounts.get(placementId));
            final String tempAdSource = tempAdUnit.getAdSource();
            final AbstractAdapter tempAdapter = AdapterManager.getInstance().loadAdapter(tempAdSource);
            // Increment happens before the null-adapter check, so a source with no adapter counts
            // as a tried unit.
            templateTryCounts.put(placementId,templateTryCounts.get(placementId)+1);
            Logger.debug(TAG,"adapter name::::"+(tempAdapter == null ? null : tempAdapter.getAdapterName())+"---source::::"+tempAdSource);
            // Only a missing adapter is skipped here; the source filter set by setAdSource is not
            // consulted.
            if (tempAdapter == null) {
                loadTemplateNative(adSize,placement,adCount,nativeTemplateLoadListener);
                return;
            }
            tempAdapter.init(placementId,this,tempAdUnit,null);
            Logger.debug(TAG,"loadTemplate====" + tempAdapter.getAdapterName()+"---adSource:"+tempAdSource);
            // Registered before the load so that show, click and failure events for this placement
            // reach whichever listener registerTemplateNativeListener holds when the event fires.
            tempAdapter.registerNativeStateListener(placementId, new NativeStateListener() {
                @Override
                public void onAdShown() {
                    // The lookup happens at event time, so events are dropped silently if no
                    // listener is registered for the placement.
                    if (templateNativeListeners.get(placementId) != null){
                        templateNativeListeners.get(placementId).onAdShown();
                    }

                }

                @Override
                public void onAdClicked() {
                    if (templateNativeListeners.get(placementId) != null){
                        templateNativeListeners.get(placementId).onAdClicked();
                    }
                }

                @Override
                public void onAdFailed(int errorCode, String msg) {
                    if (templateNativeListeners.get(placementId) != null){
                        templateNativeListeners.get(placementId).onAdError(errorCode,msg);
                    }
                }

                // When the adapter reports completion, a fresh load starts. After a success the
                // counter was removed, so this reload begins again from the first unit.
                @Override
                public void onLoadCompleted() {
                    //重新load模版
                    loadTemplateNative(adSize,placement,adCount,nativeTemplateLoadListener);
                }
            });
            // The adapter's native ads are converted to export objects, and only the first one is
            // handed to the caller.
            tempAdapter.loadTemplateNative(adSize, placement, adCount, new NativeAdListener2() {
                @Override
                public void onAdsLoaded(List<NativeAd> nativeAds) {
                    Logger.debug(TAG,"onNativeLoadSuccess");
                    List<AiadNative> aiadNatives = toExportNativeAds(nativeAds);
                    if (aiadNatives != null && aiadNatives.size()>0) {
                        // Success clears the counter before the first ad is read, so any retry
                        // after this point starts from unit 0.
                        templateTryCounts.remove(placementId);
                        AiadNative aiadNative = aiadNatives.get(0);
                        Logger.debug(TAG,"onNativeLoadSuccess---aiadNative:::"+aiadNative);

                        if (aiadNative == null) {
                            //try to next
                            loadTemplateNative(adSize,placement,adCount,nativeTemplateLoadListener);
                        } else {
                            if (nativeTemplateLoadListener != null){
                                //直接回调aiadNatives[0]
                                nativeTemplateLoadListener.onResult(successEvent(),aiadNative);
                            }
                        }
                    } else {
                        //try to next
                        loadTemplateNative(adSize,placement,adCount,nativeTemplateLoadListener);
                    }
                }

                @Override
                public void onAdsFailed() {
                    //try to next
                    loadTemplateNative(adSize,placement,adCount,nativeTemplateLoadListener);

                }
            });
        }else{
            // As in loadTemplateAd: with no units, the counter resets and the listener gets error
            // 2007 with a null ad.
            templateTryCounts.put(placementId,0);
            if (nativeTemplateLoadListener != null){
                nativeTemplateLoadListener.onResult(errorEvent(2007,ErrorMessages.getMessage(appContext,2007)),null);
            }
        }

    }

    /**
     * Returns null for a null list and a possibly empty list otherwise. A list holding only null
     * entries converts to an empty list, which the caller treats as a failed unit.
     */
    private List<AiadNative> toExportNativeAds(List<NativeAd> nativeAds){
        // null is kept distinct from empty here, but the caller in loadTemplateNative retries on
        // either.
        if (nativeAds == null){
            return null;
        }
        List<AiadNative> aiadNatives = new ArrayList<AiadNative>();
        AiadNative aiadNative;
        for (NativeAd nativeAd : nativeAds) {
            // Null entries are skipped, so the output can be shorter than the input and indices do
            // not line up.
            if (nativeAd == null){
                continue;
            }
            aiadNative = new AiadNative();
            aiadNative.setPlacementId(nativeAd.getPlacementId());
            aiadNative.setTitle(nativeAd.getTitle());

            //多个广告图片时只取第一个
            ArrayList<String> images = nativeAd.getImageUrls();
            // With no images, the image URL stays unset on the export object.
            if (images != null && !images.isEmpty()){
                aiadNative.setImageUrl(images.get(0));
            }
            
            aiadNative.setIconUrl(nativeAd.getIconUrl());
            aiadNative.setDesc(nativeAd.getDesc());
            // A null or empty rating gives 0f, and "4.5" gives 4.5f. A non-numeric string makes
            // Float.valueOf throw NumberFormatException, which this method does not catch.
            aiadNative.setRating(TextUtils.isEmpty(nativeAd.getRating()) ? 0f : Float.valueOf(nativeAd.getRating()));
            
            
            aiadNative.setLinkUrl(nativeAd.getLinkUrl());
            
            aiadNatives.add(aiadNative);

            Logger.debug(TAG,"parseNativeAdToExport------placementId:::"+aiadNative.getPlacementId());
        }
        return aiadNatives;
    }

    /**
     * event with success
     */
    private NoxEvent successEvent() {
        // Code 0 marks success, with no message set.
        NoxEvent noxEvent = new NoxEvent();
        noxEvent.setCode(0);
        return noxEvent;
    }

    /**
     * event with error message
     */
    private NoxEvent errorEvent(int errorType, String errorMsg) {
        // The error code is one of the 2007 or 2008 values used above, and the message comes from
        // ErrorMessages.
        NoxEvent noxEvent = new NoxEvent();
        noxEvent.setCode(errorType);
        noxEvent.setMessage(errorMsg);
        return noxEvent;
    }

    /**
     * Each override forwards to a listener only when playType matches the last show call. Before
     * any show, playType is -1, so events go nowhere.
     */
    @Override
    public void onAdShown() {
        if (rewardedVideoListener != null && playType == 0){
            rewardedVideoListener.onAdShown();
        }
        if (fullScreenVideoListener != null && playType == 1){
            fullScreenVideoListener.onAdShown();
        }
    }

    @Override
    public void onAdClicked() {
        if (rewardedVideoListener != null && playType == 0){
            rewardedVideoListener.onAdClicked();
        }
        if (fullScreenVideoListener != null && playType == 1){
            fullScreenVideoListener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (rewardedVideoListener != null && playType == 0){
            rewardedVideoListener.onAdClosed();
        }
        if (fullScreenVideoListener != null && playType == 1){
            fullScreenVideoListener.onAdClosed();
        }
    }

    /**
     * Reward verification is forwarded to the full-screen listener as well as the rewarded one,
     * depending on playType.
     */
    @Override
    public void onRewardVerified() {
        if (rewardedVideoListener != null && playType == 0){
            rewardedVideoListener.onRewardVerified();
        }
        if (fullScreenVideoListener != null && playType == 1){
            fullScreenVideoListener.onRewardVerified();
        }
    }

    @Override
    public void onVideoCompleted() {

    }

    /**
     * Only rewarded shows receive this event, and the placement id is not passed on.
     */
    @Override
    public void onRewardReceived(String rewardName, String placementId) {
        if (rewardedVideoListener != null && playType == 0){
            rewardedVideoListener.onRewardReceived(rewardName);
        }
    }

    /**
     * Adapter show failures reach the same listener as the other events, picked by playType, with
     * the adapter's own code and message.
     */
    @Override
    public void onShowFailed(int errorCode, String msg) {
        if (rewardedVideoListener != null && playType == 0){
            rewardedVideoListener.onShowFailed(errorCode,msg);
        }
        if (fullScreenVideoListener != null && playType == 1){
            fullScreenVideoListener.onShowFailed(errorCode,msg);
        }
    }

    public void onPauseAds() {

    }
}
