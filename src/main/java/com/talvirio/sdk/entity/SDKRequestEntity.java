/*
 * Mutable native ad request body, filled by one of the initRequestEntity calls and then the size
 * and geo setters.
 */
package com.talvirio.sdk.entity;

import android.content.Context;

import com.talvirio.sdk.utils.DeviceInfoProvider;

import java.util.List;

/**
 * Body of the native ad request: the app, the placements asked, the template and size wanted.
 */
public class SDKRequestEntity {
    private String appKey;
    private String token;
    private List<String> placementIds;
    private int templateType;
    private int w;
    private int h;
    private String geo;
    private DeviceEntity device;

    /**
     * Overwrites the key, ids and token and gathers device info again on each call, keeping the
     * list by reference; templateType, w, h and geo stay as they were.
     */
    public void initRequestEntity(Context context, String appKey, List<String> placementIds, String token) {
        this.appKey = appKey;
        this.placementIds = placementIds;
        this.token = token;
        this.device = DeviceInfoProvider.getDeviceInfo(context);
    }

    public void initRequestEntity(Context context, String appKey, List<String> placementIds, String token, int templateType) {
        // Runs the four-argument version first, so both overloads fill the shared fields the same
        // way.
        initRequestEntity(context, appKey, placementIds, token);
        this.templateType = templateType;
    }

    public List<String> getPlacementIds() {
        return placementIds;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }
}
