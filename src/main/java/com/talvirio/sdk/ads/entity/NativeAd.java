/*
 * Mutable bean for one native ad. The loader fills it through setters and the views that render it
 * read it back. The lists are stored and returned by reference, so changing the list from
 * getImageUrls changes this ad too. The showed flag starts false. Nothing in the class stops it
 * from being set again or cleared.
 */
package com.talvirio.sdk.ads.entity;

import java.util.ArrayList;

/**
 * The SDK's record of one native ad: its source ("Noxmobi", "AdMob", "Facebook"), template and content.
 */
public class NativeAd {
    /**
     * The placement this ad was loaded for, which ties the record back to that placement's state.
     */
    private String placementId;
    /**
     * A plain string, so comparisons with the source names must match case and spelling exactly.
     */
    private String sourceType;
    /**
     * Zero until setTemplateType is called.
     */
    private int templateType;
    /**
     * Zero until the loader stamps it with setCreateTime.
     */
    private long createTime;
    private String title;
    private ArrayList<String> imageUrls;
    private String iconUrl;
    private String desc;
    /**
     * Kept as text, not a number, so any parsing for a rating bar is up to the reader.
     */
    private String rating;
    private String linkUrl;
    /**
     * The click and impression tracker lists are kept as given, not copied.
     */
    private ArrayList<String> clicktrackers;
    private ArrayList<String> imptrackers;
    private int adType;
    private String impId;
    private String bidRequestId;
    /**
     * Defaults to false, so a fresh record counts as not shown.
     */
    private boolean showed;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setClicktrackers(ArrayList<String> clicktrackers) {
        this.clicktrackers = clicktrackers;
    }

    public void setImptrackers(ArrayList<String> imptrackers) {
        this.imptrackers = imptrackers;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public void setBidRequestId(String bidRequestId) {
        this.bidRequestId = bidRequestId;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }
}
