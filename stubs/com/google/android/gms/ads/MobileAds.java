/*
 * Stand-in for Google Mobile Ads (play-services-ads), whose support-library releases are not
 * served. No network: see InterstitialAd for how loads are answered.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    /**
     * Does nothing here; the real call starts the SDK.
     */
    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAdImpl();
    }
}
