/* Stand-in for Google Mobile Ads' NativeAdOptions (play-services-ads, not served for the support library). */
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    public static final int ORIENTATION_ANY = 0;
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;

    private final int imageOrientation;

    private NativeAdOptions(Builder builder) {
        imageOrientation = builder.imageOrientation;
    }

    public int getImageOrientation() {
        return imageOrientation;
    }

    public static final class Builder {
        private int imageOrientation = ORIENTATION_ANY;

        public Builder setImageOrientation(int orientation) {
            this.imageOrientation = orientation;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
