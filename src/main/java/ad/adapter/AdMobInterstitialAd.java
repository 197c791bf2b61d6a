/*
 * Wraps a Google Mobile Ads interstitial behind the PlatformInterstitialAd interface. The SDK ad
 * object is built the first time show, load, isLoading or isLoaded needs it. Its listener passes
 * each of five ad events to whatever observer is set when the event fires. setObserver must come
 * before load, since the listener calls the observer directly.
 */
package ad.adapter;

import ad.def.MobAdObserver;
import ad.def.PlatformInterstitialAd;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialAd implements PlatformInterstitialAd {

    private final static String className = AdMobInterstitialAd.class.getName();

    private String adUnitId;
    private Context context;
    private InterstitialAd interstitialAd;
    private MobAdObserver observer;

    public AdMobInterstitialAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    /**
     * Creates and configures the ad only once, so the unit id and listener fixed here last for the
     * object's lifetime.
     */
    private InterstitialAd getInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this.context);
            interstitialAd.setImmersiveMode(true);
            interstitialAd.setAdUnitId(adUnitId);
            // The listener reads the observer field at event time, so a later setObserver
            // redirects events without rebuilding the ad.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    observer.onClose();
                }

                @Override
                public void onAdFailedToLoad(int errCode) {
                    observer.onFailedLoad(errCode);
                }

                @Override
                public void onAdLoaded() {
                    observer.onLoad();
                }

                @Override
                public void onAdClicked() {
                    observer.onClicked();
                }

                @Override
                public void onAdImpression() {
                    observer.onImpression();
                }
            });
        }
        return interstitialAd;
    }

    @Override
    public void show() {
        getInterstitialAd().show();
    }

    @Override
    public void load() {
        // Each call sends a fresh default request, and the result comes back later through
        // onAdLoaded or onAdFailedToLoad.
        getInterstitialAd().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void setObserver(MobAdObserver observer) {
        this.observer = observer;
    }

    @Override
    public void destroy() { }

    @Override
    public boolean isLoading() {
        return getInterstitialAd().isLoading();
    }

    @Override
    public boolean isLoaded() {
        return getInterstitialAd().isLoaded();
    }

}
