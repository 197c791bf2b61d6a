/*
 * Wraps a Unity Ads placement behind the PlatformInterstitialAd interface, on top of the shared
 * UnityAdsListener. A lazily built wrapper observer is installed on that listener each time this
 * adapter acts. It filters SDK events by whether this placement is ready, then passes them to the
 * caller's observer. Until the SDK is initialized, show and load only start initialization, and
 * readiness is reported later through onLoad. After load, a timeout reports failure if the
 * placement never becomes ready.
 */
package ad.adapter;

import ad.Config;
import ad.Util;
import ad.def.MobAdObserver;
import ad.def.PlatformInterstitialAd;

import android.app.Activity;
import android.os.Handler;

import com.unity3d.ads.UnityAds;

public class UnityInterstitialAd implements PlatformInterstitialAd {

    private String placementId;
    private Activity activity;
    /**
     * Set when show starts playback and cleared on close or on a forwarded failure, so repeated
     * show calls don't start a second ad.
     */
    private boolean shown;

    private MobAdObserver observer;
    private MobAdObserver wrapperObserver;
    private Handler timeoutHandler;

    public static final void initialize(Activity activity) {
        UnityAds.initialize(activity, Config.getAppId("unity"), UnityAdsListener.getInstance(), false);
    }

    public UnityInterstitialAd(Activity activity, String placementId) {
        this.placementId = placementId;
        this.activity = activity;
    }

    private void bindListener() {
        if (wrapperObserver == null) {
            wrapperObserver = new MobAdObserver() {
                @Override
                public void onLoad() {
                    // The shared listener reports readiness for any placement, so only a ready
                    // state for this placement is passed on.
                    if (UnityAds.isReady(placementId)) {
                        cancelTimeout();
                        observer.onLoad();
                    }
                }

                @Override
                public void onClose() {
                    cancelTimeout();
                    shown = false;
                    observer.onClose();
                }

                @Override
                public void onFailedLoad(int errCode) {
                    cancelTimeout();
                    // Errors are passed on only while this placement isn't ready, so an SDK error
                    // doesn't report failure when an ad is available.
                    if(!UnityAds.isReady(placementId)) {
                        if (shown) {
                            shown = false;
                        }
                        observer.onFailedLoad(errCode);
                    }
                }

                @Override
                public void onClicked() {
                    observer.onClicked();
                }

                @Override
                public void onImpression() {
                    observer.onImpression();
                }
            };
        }
        // Rebinds if another adapter has taken over the shared listener since the last call.
        if (UnityAdsListener.getInstance().getObserver() != wrapperObserver) {
            UnityAdsListener.getInstance().setObserver(wrapperObserver);
        }
    }

    @Override
    public void show() {
        bindListener();
        if(!UnityAds.isInitialized()) {
            initialize(activity);
        } else if (UnityAds.isReady(placementId) && !shown) {
            shown = true;
            UnityAds.show(activity, placementId);
        }
    }

    @Override
    public void load() {
        bindListener();
        if(!UnityAds.isInitialized()) {
            initialize(activity);
        } else if (UnityAds.isReady(placementId)) {
            if (observer != null) {
                observer.onLoad();
            }
        } else {
            // Only one timeout is pending at a time, so further load calls while waiting don't
            // restart it.
            if (timeoutHandler == null) {
                timeoutHandler = Util.setTimeout(15000, new Runnable() {
                    @Override
                    public void run() {
                        timeoutHandler = null;
                        // When the timeout fires, it reports failure with the NOT_INITIALIZED
                        // ordinal only if the placement is still not ready.
                        if (!UnityAds.isReady(placementId) && observer != null) {
                            observer.onFailedLoad(UnityAds.UnityAdsError.NOT_INITIALIZED.ordinal());
                        }
                    }
                });
            }
        }
    }


    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(0);
            timeoutHandler = null;
        }
    }

    @Override
    public void setObserver(MobAdObserver observer) {
        this.observer = observer;
        bindListener();
    }

    /**
     * Clears the shared listener's observer outright, not only this adapter's wrapper.
     */
    @Override
    public void destroy() {
        UnityAdsListener.getInstance().setObserver(null);
    }

    /**
     * Reports loading whenever the placement isn't ready, including before initialization or after
     * a failure.
     */
    @Override
    public boolean isLoading() {
        return !UnityAds.isReady(placementId);
    }

    @Override
    public boolean isLoaded() {
        return UnityAds.isReady(placementId);
    }

}
