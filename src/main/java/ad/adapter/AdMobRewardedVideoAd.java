/*
 * Wraps the Google Mobile Ads rewarded video ad behind the PlatformRewardedVideoAd interface. The
 * ad object comes from MobileAds.getRewardedVideoAdInstance the first time isLoaded, show or load
 * needs it. A listener attached at that point turns SDK events into MobRewardedVideoAdObserver
 * calls. The ad unit id is given on each load rather than at construction. Every forwarding
 * callback checks for a null observer, so events that arrive before setObserver are dropped.
 */
package ad.adapter;

import ad.def.MobRewardItem;
import ad.def.MobRewardedVideoAdObserver;
import ad.def.PlatformRewardedVideoAd;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdMobRewardedVideoAd implements PlatformRewardedVideoAd {

    private Context context;
    private RewardedVideoAd rewardedVideoAd;
    private MobRewardedVideoAdObserver observer;

    public AdMobRewardedVideoAd(Context context) {
        this.context = context;
    }

    @Override
    public boolean isLoaded() {
        // Also triggers the lazy creation, which attaches the listener even if load was never
        // called.
        return getRewardedVideoAd().isLoaded();
    }

    /**
     * Creating the ad lazily keeps the listener attached once. Opened, started and
     * left-application events are ignored.
     */
    private RewardedVideoAd getRewardedVideoAd() {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.context);
            rewardedVideoAd.setImmersiveMode(true);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    if (observer != null) {
                        observer.onLoaded();
                    }
                }

                @Override
                public void onRewardedVideoAdOpened() { }

                @Override
                public void onRewardedVideoStarted() { }

                @Override
                public void onRewardedVideoAdClosed() {
                    if (observer != null) {
                        observer.onClosed();
                    }
                }

                @Override
                public void onRewarded(final RewardItem rewardItem) {
                    if (observer != null) {
                        // Wraps the SDK reward in a MobRewardItem whose getters delegate to the
                        // captured rewardItem, so observers receive only the adapter's own type.
                        observer.onRewarded(new MobRewardItem() {
                            @Override
                            public String getType() {
                                return rewardItem.getType();
                            }

                            @Override
                            public int getAmount() {
                                return rewardItem.getAmount();
                            }
                        });
                    }
                }

                @Override
                public void onRewardedVideoAdLeftApplication() { }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    if (observer != null) {
                        observer.onFailedToLoad(errorCode);
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {
                    if (observer != null) {
                        observer.onRewardCompleted();
                    }
                }
            });
        }
        return rewardedVideoAd;
    }

    @Override
    public void show() {
        getRewardedVideoAd().show();
    }

    /**
     * The unit id is passed on each call, and the result arrives through onRewardedVideoAdLoaded
     * or onRewardedVideoAdFailedToLoad.
     */
    @Override
    public void load(String adUnitId) {
        getRewardedVideoAd().loadAd(adUnitId, new AdRequest.Builder().build());
    }

    @Override
    public void setObserver(MobRewardedVideoAdObserver observer) {
        this.observer = observer;
    }
}
