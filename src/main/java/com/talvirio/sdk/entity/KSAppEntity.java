/*
 * Mutable description of the host app. Only the token, app key, package name and placement ids can
 * be read back; the other fields can only be set.
 */
package com.talvirio.sdk.entity;

import java.util.List;

/**
 * The app the SDK runs in.
 */
public class KSAppEntity {
    private String platform;
    private String token;
    private String appkey;
    private String appName;
    private String packageName;
    private String mac;
    /**
     * The list is stored as given, not copied, so later changes to the caller's list show here.
     */
    private List<String> placementIdList;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * TrackerFactory reads this for the start record; it is null until set.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public List<String> getPlacementIdList() {
        return placementIdList;
    }

    public void setPlacementIdList(List<String> placementIdList) {
        this.placementIdList = placementIdList;
    }
}
