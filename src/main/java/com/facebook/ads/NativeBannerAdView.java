/*
 * Renders a native banner ad into a view whose height comes from the chosen banner type's size
 * spec.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.ApiProvider;
import com.facebook.ads.internal.BannerSizeSpec;

/**
 * Class for rendering native banner ads.
 */
public class NativeBannerAdView {

    /**
     * Enumeration describing the various types of banners.
     */
    public enum Type {
        HEIGHT_50(4),

        HEIGHT_100(0),

        HEIGHT_120(1);

        /**
         * Built once per constant when the enum initializes, from the integer code given to that
         * constant.
         */
        private final BannerSizeSpec sizeSpec;

        Type(int intVal) {
            this.sizeSpec = ApiProvider.getInstance().createSizeSpec(intVal);
        }
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return ApiProvider.getInstance(context).renderAd(context, nativeBannerAd, type.sizeSpec.getHeightDp());
    }
}
