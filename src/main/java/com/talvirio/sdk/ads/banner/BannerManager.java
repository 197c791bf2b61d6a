/*
 * Every banner event becomes a write to the shared placement state, through one lazily made
 * instance. Hidden sets the placement's showed flag to false and shown sets it to true.
 */
package com.talvirio.sdk.ads.banner;

import com.talvirio.sdk.ads.configration.PlacementManager;

/**
 * Marks whether the current banner round of a placement has been shown.
 */
public class BannerManager {

    private static BannerManager instance;

    /**
     * Synchronized, so two threads that ask at once cannot each create an instance.
     */
    public static synchronized BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    public void onBannerHidden(String placementId) {
        PlacementManager.getInstance().setBannerShowed(placementId, false);
    }

    public void onBannerShown(String placementId) {
        PlacementManager.getInstance().setBannerShowed(placementId, true);
    }
}
