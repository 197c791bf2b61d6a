/* Stand-in for Google Mobile Ads' RewardItem (play-services-ads, not served for the support library). */
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();
    int getAmount();
}
