/*
 * Stand-in for Google Mobile Ads' NativeAppInstallAd (play-services-ads, not served for the
 * support library). The stand-in serves no content, so every asset is empty. recordImpression and
 * performClick report to the AdListener of the load.
 */
package com.google.android.gms.ads.formats;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    private final AdListener listener;

    public NativeAppInstallAd(AdListener listener) {
        this.listener = listener;
    }

    public CharSequence getHeadline() {
        return null;
    }

    public CharSequence getBody() {
        return null;
    }

    public CharSequence getCallToAction() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public Double getStarRating() {
        return null;
    }

    public NativeAd.AdChoicesInfo getAdChoicesInfo() {
        return null;
    }

    public void recordImpression(Bundle bundle) {
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    public void performClick(Bundle bundle) {
        if (listener != null) {
            listener.onAdClicked();
            listener.onAdOpened();
        }
    }
}
