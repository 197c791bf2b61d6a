/*
 * Stand-in for Google Mobile Ads' NativeAdOptions (play-services-ads, not served for the support
 * library). The stand-in ads have no images, so the orientation asked for is not kept.
 */
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    public static final int ORIENTATION_LANDSCAPE = 2;

    public static final class Builder {
        public Builder setImageOrientation(int orientation) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
