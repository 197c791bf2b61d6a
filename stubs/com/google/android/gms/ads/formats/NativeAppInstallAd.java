/*
 * Stand-in for Google Mobile Ads' NativeAppInstallAd (play-services-ads, not served for the
 * support library). Its text assets are plain words made from the ad unit id it was loaded with;
 * the images are empty. recordImpression and performClick report to the AdListener of the load.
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

    private final String adUnitId;
    private final AdListener listener;

    public NativeAppInstallAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public CharSequence getHeadline() {
        return "App " + adUnitId.substring(adUnitId.lastIndexOf('/') + 1);
    }

    public CharSequence getBody() {
        return "Sponsored by ad unit " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    /**
     * Always null here, where the real ad gives the rating the server sent, if any.
     */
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
