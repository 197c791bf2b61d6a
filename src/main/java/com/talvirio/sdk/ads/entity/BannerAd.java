/*
 * A banner with a read-only image URL and a showed flag that callers may flip; the flag starts
 * false.
 */
package com.talvirio.sdk.ads.entity;

/**
 * A loaded banner of a placement.
 */
public class BannerAd {
    private String imgUrl;
    private boolean showed;

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }
}
