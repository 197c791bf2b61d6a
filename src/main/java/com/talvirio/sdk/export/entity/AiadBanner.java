/*
 * Mutable holder of a banner's placement id, null until set.
 */
package com.talvirio.sdk.export.entity;

public class AiadBanner {
    private String placementId;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
