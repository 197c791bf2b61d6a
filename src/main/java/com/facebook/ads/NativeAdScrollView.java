package com.facebook.ads;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.internal.ScrollApi;

/**
 * Scroll view for native ads.
 */
public class NativeAdScrollView extends LinearLayout {

    private ScrollApi scrollApi;

    /**
     * A null context is passed to LinearLayout.
     */
    protected NativeAdScrollView() {
        super(null);
    }

    /**
     * Class which you can use to provider ad view for NativeAdScrollView.
     */
    public interface AdViewProvider {
        /** Return the ad view for this ad. */
        View getAdView(NativeAd nativeAd, int position);

        /** Register the ad view for this NativeAd. */
        void registerAdView(NativeAd nativeAd, View adView);
    }

    /**
     * Set inset for this scroll view
     *
     * @param inset Inset size
     */
    public void setInset(int inset) {
        // The inset is forwarded unchanged, with no range check in this class.
        this.scrollApi.setInset(inset);
    }
}
