/* Stand-in for Facebook Audience Network's Ad (audience-network-sdk, not usable with this build). */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
    void loadAd();
    boolean isAdInvalidated();
    void destroy();
}
