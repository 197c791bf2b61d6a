package com.facebook.ads;

/**
 * Manager for native ads.
 */
public class NativeAdsManager {

  /**
   * Listener which can be implemented to get notifications about when native ads have finished loading.
   */
  public interface Listener {
    /** Ads have successfully loaded. */
    void onAdsLoaded();

    /** Ads have failed to load. */
    void onAdError(final AdError adError);
  }
}
