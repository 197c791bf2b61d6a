/*
 * Mutable holder whose fields are set one by one; only the placement id can be read back, and the
 * rest stay at Java defaults, null or 0, until set.
 */
package com.talvirio.sdk.export.entity;

/**
 * A video ad as the app sees it.
 */
public class AiadVideo {
    private String placementId;
    private String title;
    private String iconImg;
    private int iconWidth;
    private int iconHeight;
    private String linkUrl;
    private String videoUrl;
    /**
     * The video time and the icon and video sizes are plain ints with no unit or range check here.
     */
    private int videoTime;
    private int videoWidth;
    private int videoHeight;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
