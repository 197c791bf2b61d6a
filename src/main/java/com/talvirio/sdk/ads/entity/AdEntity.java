/*
 * Holds a video ad's game name and icon size, click-through link, and video source, length and
 * size. It has no setters, so an instance made with new keeps nulls and zeros.
 */
package com.talvirio.sdk.ads.entity;

/**
 * The content of a video ad.
 */
public class AdEntity {
    private String gameName;
    private String iconImg;
    private int gameIconWidth;
    private int gameIconHeight;
    private String clickThrough;
    private String videoSrc;
    private int videoTime;
    private int videoWidth;
    private int videoHeight;

    public String getGameName() {
        return gameName;
    }

    public String getIconImg() {
        return iconImg;
    }

    public int getGameIconWidth() {
        return gameIconWidth;
    }

    public int getGameIconHeight() {
        return gameIconHeight;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
