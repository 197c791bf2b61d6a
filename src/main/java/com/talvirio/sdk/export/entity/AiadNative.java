/*
 * Each field is set and read through its own accessor with no checks, so unset strings stay null
 * and the rating stays 0.
 */
package com.talvirio.sdk.export.entity;

/**
 * A native ad as the app sees it.
 */
public class AiadNative {
    private String placementId;
    private String title;
    /**
     * The image and icon urls are separate, and either may be null.
     */
    private String imageUrl;
    private String iconUrl;
    private String desc;
    /**
     * A float with no range check, 0 until set.
     */
    private float rating;
    private String linkUrl;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
