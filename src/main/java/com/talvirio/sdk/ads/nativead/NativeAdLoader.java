/*
 * Requests native ads from the ad server and turns the response into NativeAd objects for a
 * NativeAdLoadListener. A request builds an SDKRequestEntity from the app key, token, placements,
 * optional size and geo, and NativeRequestManager then sends it. The callback converts each
 * returned ad, caches it in PlacementManager under its placement id, tracks events through
 * SaProxyRegistry and reports success or failure. The loader is itself an SdkContext: its
 * appContext and deviceInfo feed the request, and it is handed to its own NativeRequestManager.
 */
package com.talvirio.sdk.ads.nativead;

import com.talvirio.sdk.entity.KSAppEntity;
import android.text.TextUtils;

import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.listener.NativeAdLoadListener;
import com.talvirio.sdk.ads.entity.NativeAd;
import com.talvirio.sdk.proxy.SaProxyRegistry;
import com.talvirio.sdk.common.callback.ResponseCallback;
import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.common.response.ResponseWrapper;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.entity.SDKNativeAdDataEntity;
import com.talvirio.sdk.entity.SDKNativeAdEntity;
import com.talvirio.sdk.entity.SDKNativeAdImageEntity;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.entity.SDKRequestEntity;
import com.talvirio.sdk.export.entity.AdSize2;
import com.talvirio.sdk.export.entity.NoxEvent;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader extends SdkContext {
    private static final String TAG = "NativeContext";

    /**
     * May be null, and then each callback drops its result without reporting anything.
     */
    private NativeAdLoadListener adListener;
    private NativeRequestManager nativeManager = new NativeRequestManager(this);

    public NativeAdLoader(SdkContext parent, KSAppEntity appEntity) {
        super(parent, appEntity);
    }

    public void setAdListener(NativeAdLoadListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Copies the varargs into a list and requests them with no size. For example,
     * loadPlacements("a", "b") requests the list [a, b], and a call with no arguments sends an
     * empty placement list.
     */
    public void loadPlacements(String... placements) {
        List<String> placementList = new ArrayList<>();
        for (int i = 0; i < placements.length; i++) {
            placementList.add(placements[i]);
        }
        requestNativeAds(null, placementList);
    }

    public void requestNativeAds(AdSize2 adSize, final List<String> placements) {
        // Each request answers the listener set for it, even when a later request sets another.
        final NativeAdLoadListener listener = adListener;
        // The start event is tracked for the whole placement list before the request is built. A
        // failure tracks nothing further, while a success tracks once per returned ad.
        SaProxyRegistry.getInstance().track(placements, "start");
        SDKRequestEntity requestEntity = new SDKRequestEntity();
        // Width and height are set only for a given, non-empty size; otherwise they keep whatever
        // the entity holds by default.
        if (adSize != null && !adSize.isEmpty()) {
            requestEntity.setW(adSize.getWidth());
            requestEntity.setH(adSize.getHeight());
        }
        requestEntity.initRequestEntity(appContext, getAppEntity().getAppkey(), placements, getAppEntity().getToken());
        requestEntity.setGeo(deviceInfo.getGeo());
        nativeManager.requestAds(requestEntity, new ResponseCallback<SDKNativeAdResponseEntity>() {
            @Override
            public void onSuccess(ResponseWrapper<SDKNativeAdResponseEntity> response) {
                // toNativeAds gives null when the response or its ad list is missing, and the
                // listener then receives null rather than an empty list.
                List<NativeAd> nativeAds = toNativeAds(response.getData());
                if (null != nativeAds) {
                    for (NativeAd nativeAd : nativeAds) {
                        // Success is tracked under each ad's own placement id, so a requested
                        // placement that got no ad has only its start event.
                        SaProxyRegistry.getInstance().track(nativeAd.getPlacementId(), "success");
                    }
                }
                if (listener != null) {
                    listener.onNativeAdLoadSuccess(nativeAds);
                }
            }

            @Override
            public void onFailure(ResponseWrapper<SDKNativeAdResponseEntity> response) {
                // Every failure reaches the listener as code 1 with the response message; this
                // class produces no other code.
                NoxEvent noxevent = new NoxEvent();
                noxevent.setCode(1);
                noxevent.setMessage(response.getMessage());
                if (listener != null) {
                    listener.onNativeAdLoadFailed(noxevent);
                }
            }
        });
    }

    /**
     * Same flow as requestNativeAds, plus a template type. Each returned ad is stamped with source
     * "Noxmobi", the requested type and the current time.
     */
    public void requestNativeAdsWithTemplate(AdSize2 adSize, final List<String> placements, final int templateType) {
        // Each request answers the listener set for it, even when a later request sets another.
        final NativeAdLoadListener listener = adListener;
        SaProxyRegistry.getInstance().track(placements, "start");
        SDKRequestEntity requestEntity = new SDKRequestEntity();
        if (adSize != null && !adSize.isEmpty()) {
            requestEntity.setW(adSize.getWidth());
            requestEntity.setH(adSize.getHeight());
        }
        // templates 4 and 5 are requested as template 2
        requestEntity.initRequestEntity(appContext, getAppEntity().getAppkey(), placements, getAppEntity().getToken(), templateType == 4 || templateType == 5 ? 2 : templateType);
        requestEntity.setGeo(deviceInfo.getGeo());
        nativeManager.requestAds(requestEntity, new ResponseCallback<SDKNativeAdResponseEntity>() {
            @Override
            public void onSuccess(ResponseWrapper<SDKNativeAdResponseEntity> response) {
                List<NativeAd> nativeAds = toNativeAds(response.getData());
                List<NativeAd> nativeAds2 = new ArrayList<>();
                if (null != nativeAds) {
                    // The stamps are set on the objects inside nativeAds, which is the list handed
                    // to the listener below.
                    for (NativeAd nativeAd : nativeAds) {
                        nativeAd.setSourceType("Noxmobi");
                        nativeAd.setTemplateType(templateType);
                        // The time is read separately for each ad inside the loop, so ads in one
                        // batch can carry slightly different times.
                        nativeAd.setCreateTime(System.currentTimeMillis());
                        nativeAds2.add(nativeAd);
                        SaProxyRegistry.getInstance().track(nativeAd.getPlacementId(), "success");
                    }
                }
                if (listener != null) {
                    listener.onNativeAdLoadSuccess(nativeAds);
                }
            }

            @Override
            public void onFailure(ResponseWrapper<SDKNativeAdResponseEntity> response) {
                NoxEvent noxevent = new NoxEvent();
                noxevent.setCode(1);
                noxevent.setMessage(response.getMessage());
                if (listener != null) {
                    listener.onNativeAdLoadFailed(noxevent);
                }
            }
        });
    }


    /**
     * Returns null for a missing response or ad list; otherwise returns one NativeAd per entry, in
     * response order. An empty ad list yields an empty result. Each ad is stored in
     * PlacementManager under its placement id as it is converted, so several ads for one placement
     * mean several puts.
     */
    private List<NativeAd> toNativeAds(SDKNativeAdResponseEntity responseEntity) {
        if (null == responseEntity) {
            return null;
        }
        List<SDKNativeAdEntity> nadslist = responseEntity.getNativeAds();
        if (null == nadslist) {
            return null;
        }
        List<NativeAd> result = new ArrayList<>();
        for (int i = 0; i < nadslist.size(); i++) {
            NativeAd nativeAd = toNativeAd(nadslist.get(i));
            if (null != nativeAd) {
                // Every ad from one response gets the same bid request id, and each starts as not
                // shown.
                nativeAd.setBidRequestId(responseEntity.getBidRequestId());
                nativeAd.setShowed(false);
                result.add(nativeAd);
                PlacementManager.getInstance().putNativeAd(nativeAd.getPlacementId(), nativeAd);
            }
        }
        return result;
    }

    /**
     * Copies the plain fields one to one, then fills the icon and image URLs and the description
     * and rating from the typed sub-lists.
     */
    private NativeAd toNativeAd(SDKNativeAdEntity nativeAdEntity) {
        NativeAd nativeAd = new NativeAd();
        nativeAd.setPlacementId(nativeAdEntity.getPlacementId());
        nativeAd.setTitle(nativeAdEntity.getTitle());
        nativeAd.setClicktrackers(nativeAdEntity.getClicktrackers());
        nativeAd.setImptrackers(nativeAdEntity.getImptrackers());
        nativeAd.setLinkUrl(nativeAdEntity.getLinkUrl());
        nativeAd.setAdType(nativeAdEntity.getAdType());
        nativeAd.setImpId(nativeAdEntity.getImpid());
        fillImageInfo(nativeAd, nativeAdEntity.getImgs());
        fillDataFields(nativeAd, nativeAdEntity.getDatas());
        return nativeAd;
    }

    /**
     * A null or empty list leaves description and rating unset; otherwise entries are applied in
     * list order.
     */
    private void fillDataFields(NativeAd nativeAd, ArrayList<SDKNativeAdDataEntity> sdkNativeAdDataEntities) {
        if (null == sdkNativeAdDataEntities || sdkNativeAdDataEntities.size() == 0) {
            return;
        }

        for (int i = 0; i < sdkNativeAdDataEntities.size(); i++) {
            fillDataField(nativeAd, sdkNativeAdDataEntities.get(i));
        }

    }

    private void fillDataField(NativeAd nativeAd, SDKNativeAdDataEntity dataEntity) {
        // Entries are told apart by type: 2 fills the description, 3 fills the rating, and any
        // other type is ignored. Repeated entries of one type overwrite each other, so the last
        // one wins.
        switch (dataEntity.getType()) {
            case 2:
                nativeAd.setDesc(dataEntity.getValue());
                break;
            case 3:
                nativeAd.setRating(dataEntity.getValue());
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty list leaves the icon and image URLs untouched. Otherwise an icon entry sets
     * the icon only while it is still empty, and every other entry is added in order to the image
     * list. For example, types [1, 2, 1, 3] make the first type-1 URL the icon, drop the second,
     * and give images from the type-2 and type-3 entries.
     */
    private void fillImageInfo(NativeAd nativeAd, ArrayList<SDKNativeAdImageEntity> imgs) {
        if (imgs == null || imgs.size() == 0) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        Logger.debug(TAG, "fillImgsInfo");
        for (int i = 0; i < imgs.size(); i++) {
            SDKNativeAdImageEntity image = imgs.get(i);
            Logger.debug(TAG, "fillImgsInfo----w:" + image.getW() + "---H:" + image.getH());
            // type 1 is the icon, everything else is a content image
            if (image.getType().intValue() == 1) {
                Logger.debug(TAG, "fillImgsInfo---equal");
                if (TextUtils.isEmpty(nativeAd.getIconUrl())) {
                    Logger.debug(TAG, "fillImgsInfo---fillIcon");
                    nativeAd.setIconUrl(image.getUrl());
                }
            } else {
                Logger.debug(TAG, "fillImgsInfo----fillimg");
                urls.add(image.getUrl());
            }
        }

        // Set even when no content images were found, in which case the ad gets an empty list.
        nativeAd.setImageUrls(urls);
    }
}
