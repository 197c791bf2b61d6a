/*
 * Stand-in for Facebook Audience Network's RewardedVideoAd (audience-network-sdk), with only the
 * members the app calls: FacebookAdapter asks isAdLoaded() and then show() of the
 * ads in its rewardedVideoAds map. Nothing fills that map and nothing loads one of these, so an ad
 * here is never loaded and show() shows nothing (it answers false).
 */
package com.facebook.ads;

public class RewardedVideoAd {

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
