package com.facebook.ads;

/**
 * Extension of {@link AdListener} to be used for listening for events of loading
 * {@link NativeAd}s.
 */
public interface NativeAdListener extends AdListener {

    /**
     * Invoked when a native ad has been loaded.
     *
     * @param ad An {@link Ad} object which corresponds to
     *            {@link NativeAd} that was just loaded.
     */
    void onNativeAdLoaded(final Ad ad);
}
