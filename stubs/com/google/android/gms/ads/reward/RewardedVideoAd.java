/* Stand-in for Google Mobile Ads' RewardedVideoAd (play-services-ads, not served for the support library). */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setImmersiveMode(boolean immersive);
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);
    boolean isLoaded();
    void loadAd(String adUnitId, AdRequest request);
    void show();
}
