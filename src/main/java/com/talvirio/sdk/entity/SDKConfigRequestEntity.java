/*
 * Setter-only request body: the app key, token, ver, device and user features are set here and
 * read as a whole, not field by field.
 */
package com.talvirio.sdk.entity;

/**
 * Body of the SSP config request.
 */
public class SDKConfigRequestEntity {
    private String appKey;
    private String token;
    private String ver;
    private DeviceEntity device;
    /**
     * Carries the first start time and the install channel.
     */
    private SDKUserFeatureEntity userInfo;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setDevice(DeviceEntity device) {
        this.device = device;
    }

    public void setUserInfo(SDKUserFeatureEntity userInfo) {
        this.userInfo = userInfo;
    }
}
