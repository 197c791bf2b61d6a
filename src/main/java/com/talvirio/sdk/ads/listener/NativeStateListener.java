/*
 * A per-placement callback. onLoadCompleted carries no data, so a listener only learns that the
 * load ended empty.
 */
package com.talvirio.sdk.ads.listener;

/**
 * Events of one placement's template ad: impression, click, show failure, and the end of an
 * adapter load that brought no ad.
 */
public interface NativeStateListener {
    void onAdShown();

    void onAdClicked();

    void onAdFailed(int errorCode, String msg);

    void onLoadCompleted();
}
