/*
 * Stand-in for Facebook Audience Network's NativeAdView (audience-network-sdk): render() lays out
 * the ad's texts and registers the view for the ad's impression and clicks.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.ApiProvider;

public class NativeAdView {

    public enum Type {
        /**
         * Only HEIGHT_300 exists here; the SDK's Type also offers larger heights.
         */
        HEIGHT_300(300);

        private final int height;

        Type(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return ApiProvider.getInstance(context).renderAd(context, nativeAd, type.getHeight());
    }
}
