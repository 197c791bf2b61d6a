/*
 * Creates a rewarded video adapter for the admob or unity platform, matched case-insensitively,
 * and throws UnsupportedOperationException for any other name. It attaches no observer and takes
 * no unit id; the caller supplies both, the unit id on load.
 */
package ad.builder;

import ad.Config;
import ad.adapter.AdMobRewardedVideoAd;
import ad.adapter.UnityRewardedVideoAd;
import ad.def.Platform;
import ad.def.PlatformRewardedVideoAd;

import android.app.Activity;
import android.content.Context;

public class RewardedVideoAdBuilder {

    public static String[] getAvailablePlatforms() {
        return Config.getString("reward_ad_available_platforms").split(",");
    }

    public static PlatformRewardedVideoAd build(Context context, String platform) {

        if (Platform.ADMOB.equalsIgnoreCase(platform)) {
            return new AdMobRewardedVideoAd(context);
        }

        if (Platform.UNITY.equalsIgnoreCase(platform)) {
            // Unity requires the Context to be an Activity.
            return new UnityRewardedVideoAd((Activity) context);
        }

        throw new UnsupportedOperationException("Unknown platform " + platform);
    }
}
