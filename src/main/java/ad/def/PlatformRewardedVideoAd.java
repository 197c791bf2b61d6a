package ad.def;

/**
 * 提供激励视频基本 协议.
 */
public interface PlatformRewardedVideoAd {

    /**
     * 是否已加载.
     */
    boolean isLoaded();

    /**
     * 显示激励视频广告.
     */
    void show();

    /**
     * 加载广告.
     */
    void load(String adUnitId);

    /**
     * 设置回调对象.
     */
    void setObserver(MobRewardedVideoAdObserver observer);

}
