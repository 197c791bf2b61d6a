/* Stand-in for Facebook Audience Network's internal ad data model (audience-network-sdk). The stand-in serves no creative, so it only names the placement. */
package com.facebook.ads.internal;

public class AdDataModel {

    private final String placementId;

    public AdDataModel(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
