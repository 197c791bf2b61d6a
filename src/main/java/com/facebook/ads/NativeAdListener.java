package com.facebook.ads;

/**
 * Extension of {@link AdListener} to be used for listening for events of loading
 * {@link NativeAd}s.
 */
public interface NativeAdListener extends AdListener {

    /**
     * Invoked when the media of a native ad has been downloaded.
     *
     * @param ad An {@link Ad} object which corresponds to
     *            {@link NativeAd} whose media was just downloaded.
     */
    void onMediaDownloaded(final Ad ad);
}
