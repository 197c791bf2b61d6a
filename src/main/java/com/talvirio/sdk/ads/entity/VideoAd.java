/*
 * A placement id and source name, both settable, paired with an AdEntity that has no setter. The
 * entity is therefore null on an instance made with new.
 */
package com.talvirio.sdk.ads.entity;

/**
 * A loaded video ad of a placement.
 */
public class VideoAd {
    private String placementId;
    private String sourceType;
    private AdEntity entity;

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

    public AdEntity getEntity() {
        return entity;
    }
}
