/*
 * Wraps the Unity Ads placement named rewardedVideo behind the PlatformRewardedVideoAd interface,
 * through the shared UnityAdsListener. The MobAdObserver built in the constructor maps load, close
 * and failure events to the caller's observer, and ignores clicks and impressions. Until the SDK
 * is ready, show and load only start initialization. This adapter never calls onRewarded or
 * onRewardCompleted.
 */
package ad.adapter;

import ad.Config;
import ad.def.MobAdObserver;
import ad.def.MobRewardedVideoAdObserver;
import ad.def.PlatformRewardedVideoAd;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

public class UnityRewardedVideoAd implements PlatformRewardedVideoAd {

    private Activity activity;
    private MobRewardedVideoAdObserver observer;
    private MobAdObserver adObserver;

    public static final void initialize(Activity activity) {
        UnityAds.initialize(activity, Config.getAppId("unity"), UnityAdsListener.getInstance(), false);
    }

    public UnityRewardedVideoAd(Activity activity) {
        this.activity = activity;
        adObserver = new MobAdObserver() {
            @Override
            public void onLoad() {
                if (observer != null) {
                    observer.onLoaded();
                }
            }

            @Override
            public void onClose() {
                if (observer != null) {
                    observer.onClosed();
                }
                // After a close, the shared listener has no observer until the next bindListener
                // call, so events before then are dropped.
                UnityAdsListener.getInstance().setObserver(null);
            }

            @Override
            public void onFailedLoad(int errCode) {
                // Failure is held back while the placement is ready, so an SDK error doesn't
                // report failure while a video can be shown.
                if(!UnityAds.isReady("rewardedVideo")) {
                    if (observer != null) {
                        observer.onFailedToLoad(errCode);
                    }
                }
            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onImpression() {

            }
        };
    }

    /**
     * Reinstalls this adapter's observer if another adapter, or a close, replaced it on the shared
     * listener.
     */
    private void bindListener() {
        if (UnityAdsListener.getInstance().getObserver() != adObserver) {
            UnityAdsListener.getInstance().setObserver(adObserver);
        }
    }

    @Override
    public void show() {
        bindListener();
        if (!UnityAds.isInitialized()) {
            initialize(activity);
        } else if (UnityAds.isReady("rewardedVideo")) {
            UnityAds.show(activity, "rewardedVideo");
        }
    }

    /**
     * Readiness is checked on the fixed rewardedVideo placement whatever id is passed. When
     * initialized but not ready, nothing happens here, and the listener's onLoad reports readiness
     * later.
     */
    @Override
    public void load(String placementId) {
        bindListener();
        if (!UnityAds.isInitialized()) {
            initialize(activity);
        } else if (UnityAds.isReady("rewardedVideo")) {
            if (observer != null) {
                observer.onLoaded();
            }
        }
    }

    @Override
    public void setObserver(MobRewardedVideoAdObserver observer) {
        this.observer = observer;
        bindListener();
    }

    @Override
    public boolean isLoaded() {
        return UnityAds.isReady("rewardedVideo");
    }

}
