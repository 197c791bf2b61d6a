/*
 * Wraps an Audience Network interstitial behind the PlatformInterstitialAd interface. The ad is
 * created lazily with the stored placement id. Its listener passes displayed, dismissed, error,
 * loaded and clicked events to the current observer. The adapter tracks loading in its own flag:
 * load sets it, and the loaded or error callback clears it.
 */
package ad.adapter;

import ad.def.MobAdObserver;
import ad.def.PlatformInterstitialAd;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialAd implements PlatformInterstitialAd {

    private final static String className = FacebookInterstitialAd.class.getName();

    private String placementId;
    private Context context;
    private InterstitialAd interstitialAd;
    private MobAdObserver observer;
    /**
     * True from load until the SDK reports onAdLoaded or onError, and read by isLoading.
     */
    private boolean loading;

    public FacebookInterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
        this.context = context;
    }

    private InterstitialAd getInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context, placementId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // The displayed event, not onLoggingImpression, is what this adapter reports
                    // as an impression.
                    observer.onImpression();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    observer.onClose();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    loading = false;
                    observer.onFailedLoad(error.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loading = false;
                    observer.onLoad();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    observer.onClicked();
                }

                @Override
                public void onLoggingImpression(Ad ad) {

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
        loading = true;
        getInterstitialAd().loadAd();
    }

    @Override
    public void setObserver(MobAdObserver observer) {
        this.observer = observer;
    }

    @Override
    public void destroy() {
        getInterstitialAd().destroy();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * An ad counts as loaded only while the SDK reports it loaded and not invalidated, so a stale
     * ad reads as not loaded even after onAdLoaded.
     */
    @Override
    public boolean isLoaded() {
        return getInterstitialAd().isAdLoaded() && !getInterstitialAd().isAdInvalidated();
    }

}
