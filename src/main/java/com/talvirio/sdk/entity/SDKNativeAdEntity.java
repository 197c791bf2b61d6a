/*
 * One native ad from the ad answer, with getters only: its title, link, impression id, images,
 * data fields, and click and impression tracker lists.
 */
package com.talvirio.sdk.entity;

import java.util.ArrayList;

public class SDKNativeAdEntity {
    private String placementId;
    private String title;
    /**
     * This and the other list fields stay null when missing from the data, and their getters
     * return the stored list itself.
     */
    private ArrayList<String> clicktrackers;
    private ArrayList<String> imptrackers;
    private String linkUrl;
    private int adType;
    private String impid;
    private ArrayList<SDKNativeAdImageEntity> imgs;
    private ArrayList<SDKNativeAdDataEntity> datas;

    public String getPlacementId() {
        return placementId;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getClicktrackers() {
        return clicktrackers;
    }

    public ArrayList<String> getImptrackers() {
        return imptrackers;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getAdType() {
        return adType;
    }

    public String getImpid() {
        return impid;
    }

    public ArrayList<SDKNativeAdImageEntity> getImgs() {
        return imgs;
    }

    public ArrayList<SDKNativeAdDataEntity> getDatas() {
        return datas;
    }
}
