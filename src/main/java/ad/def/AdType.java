/*
 * String constants naming the ad formats: banner, interstitial and rewarded video.
 */
package ad.def;

public class AdType {

    /**
     * 横幅广告.
     */
    public static final String BANNER = "banner";

    /**
     * 插页式广告.
     */
    public static final String INTERSTITIAL = "interstitial";

    /**
     * 激励视频.
     */
    public static final String REWARDS = "REWARDS";
}
