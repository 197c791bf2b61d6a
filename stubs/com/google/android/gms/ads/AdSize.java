/* Stand-in for Google Mobile Ads' AdSize (play-services-ads, not served for the support library). */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    /**
     * Holds no width or height, unlike the real AdSize.
     */
    private AdSize() {
    }
}
