package ad.def;

/**
 * 应用广告接口协议.
 */
public interface PlatformInterstitialAd {

    /**
     * 是否在加载中.
     */
    boolean isLoading();

    /**
     * 是否已加载.
     */
    boolean isLoaded();

    /**
     * 显示广告.
     */
    void show();

    /**
     * 加载广告.
     */
    void load();

    /**
     * 设置回调对象.
     */
    void setObserver(MobAdObserver observer);

    /**
     * 销毁广告对象引用.
     */
    void destroy();
}
