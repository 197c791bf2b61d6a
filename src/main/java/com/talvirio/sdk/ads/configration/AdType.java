package com.talvirio.sdk.ads.configration;

/**
 * Define the different Type Ad
 *
 * 1.Rewarded Video 2.Interstitial 3.Video
 */
public class AdType {
    /**
     * Banner placements use the value 4, which has no constant here.
     */
    public static final int REWARDED = 1;
    public static final int INTERSTITIAL = 2;
    public static final int VIDEO = 3;
}
