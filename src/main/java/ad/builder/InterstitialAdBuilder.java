/*
 * Creates the interstitial adapter for a platform name and placement, looks up its ad unit id in
 * Config, and attaches the given observer before returning it. Platform names are matched
 * case-insensitively against the Platform constants. Any other name, including null, ends in
 * UnsupportedOperationException. The list of configured platforms comes from a comma-separated
 * config value.
 */
package ad.builder;

import ad.Config;
import ad.adapter.AdMobInterstitialAd;
import ad.adapter.FacebookInterstitialAd;
import ad.adapter.UnityInterstitialAd;
import ad.def.MobAdObserver;
import ad.def.Platform;
import ad.def.PlatformInterstitialAd;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class InterstitialAdBuilder {

    /**
     * Set once the Audience Network SDK has been initialized, so later facebook builds in the same
     * process skip initialization.
     */
    private static boolean facebookInitialized;

    public static String[] getAvailablePlatforms() {
        return Config.getString("interstitial_ad_available_platforms").split(",");
    }

    public static PlatformInterstitialAd build(Context context, String platform, String placement, MobAdObserver observer) {

        if (Platform.ADMOB.equalsIgnoreCase(platform)) {
            AdMobInterstitialAd ad = new AdMobInterstitialAd(context, Config.getAdUnitId(platform, placement));
            ad.setObserver(observer);
            return ad;
        }

        if (Platform.FACEBOOK.equalsIgnoreCase(platform)) {

            // Initialization runs before the first facebook adapter is constructed, and the
            // integration error mode is set at that time.
            if (!facebookInitialized) {
                facebookInitialized = true;
                AudienceNetworkAds.initialize(context);
                AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
            }

            FacebookInterstitialAd ad = new FacebookInterstitialAd(context, Config.getAdUnitId(platform, placement));
            ad.setObserver(observer);
            return ad;
        }

        if (Platform.UNITY.equalsIgnoreCase(platform)) {
            // Unity needs an Activity, so any other Context here fails with ClassCastException.
            UnityInterstitialAd ad = new UnityInterstitialAd((Activity) context, Config.getAdUnitId(platform, placement));
            ad.setObserver(observer);
            return ad;
        }

        throw new UnsupportedOperationException("Unknown platform " + platform);
    }
}
