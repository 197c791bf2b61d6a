/*
 * Mutable device description: gaid and geo can be set and read, while the other fields can only be
 * set.
 */
package com.talvirio.sdk.entity;

/**
 * The device as SDK requests describe it.
 */
public class DeviceEntity {
    /**
     * Null until set.
     */
    private String gaid;
    private String geo;
    private String brand;
    private String model;
    private String osVersion;
    private String language;
    /**
     * Plain ints that stay 0 until set.
     */
    private int screenWidth;
    private int screenHeight;

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
