/*
 * A placement read through getters; setState is its only setter.
 */
package com.talvirio.sdk.entity;

import java.util.List;

/**
 * A placement of the SSP config: type (1 rewarded, 2 interstitial, 3 video, 4 banner), its ad units in waterfall order, capping "max/minutes" and banner refresh seconds.
 */
public class PlacementEntity {
    private String placementId;
    private int adType;
    /**
     * Boxed, so a missing state stays null and differs from 0; unboxing a null into an int throws.
     */
    private Integer state;
    private List<AdUnitEntity> adNetWorkUnits;
    /**
     * For example, "3/60" means at most 3 within 60 minutes, in the format given above.
     */
    private String frequency;
    private int bannerRefreshFrequency;

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public List<AdUnitEntity> getAdNetWorkUnits() {
        return adNetWorkUnits;
    }

    public String getFrequency() {
        return frequency;
    }

    public int getBannerRefreshFrequency() {
        return bannerRefreshFrequency;
    }
}
