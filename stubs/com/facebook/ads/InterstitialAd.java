/*
 * Stand-in for Facebook Audience Network's InterstitialAd (audience-network-sdk). A load with a
 * non-empty placement id succeeds, one with an empty id fails with
 * AdError.NO_FILL; both are reported on the main looper. show() reports displayed, impression,
 * then dismissed.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        final Ad ad = this;
        handler.post(new Runnable() {
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = !TextUtils.isEmpty(placementId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        final Ad ad = this;
        // No screen is shown here: displayed, impression and dismissed all come from one posted
        // task, so dismissal follows at once rather than when the user closes the ad as in the
        // SDK.
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(ad);
                    listener.onLoggingImpression(ad);
                    listener.onInterstitialDismissed(ad);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
