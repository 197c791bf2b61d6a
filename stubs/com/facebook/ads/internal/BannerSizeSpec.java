/* Stand-in for Facebook Audience Network's internal BannerSizeSpec (audience-network-sdk). */
package com.facebook.ads.internal;

public class BannerSizeSpec {

    private final int value;

    public BannerSizeSpec(int value) {
        this.value = value;
    }

    /** Height in dp of the native banner: 100, 120 or 50 for the SDK's values 0, 1, 4. */
    public int getHeightDp() {
        switch (value) {
            case 0:
                return 100;
            case 1:
                return 120;
            default:
                return 50;
        }
    }
}
