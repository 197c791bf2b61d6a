/*
 * Holds the single listener registered with the Unity Ads SDK and relays its callbacks to one
 * swappable MobAdObserver. The interstitial and rewarded adapters both install their own observer
 * here. Whichever one set it last receives every event.
 */
package ad.adapter;

import ad.def.MobAdObserver;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAdsListener implements IUnityAdsExtendedListener {

    private static UnityAdsListener instance;

    private MobAdObserver observer;

    public static UnityAdsListener getInstance() {
        if (instance == null) {
            instance = new UnityAdsListener();
        }
        return instance;
    }

    public void setObserver(MobAdObserver observer) {
        this.observer = observer;
    }

    public MobAdObserver getObserver() {
        return observer;
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        if (observer != null) { observer.onLoad();}

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Every finish state, including skipped or errored playback, is reported as a close.
        if (observer != null) { observer.onClose();}
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        // The error enum's ordinal is passed as the numeric error code.
        if (observer != null) { observer.onFailedLoad(unityAdsError.ordinal()); }
    }

    @Override
    public void onUnityAdsClick(String placementId) {
        if (observer != null) { observer.onClicked(); }
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

    }

}
