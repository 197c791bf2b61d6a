/*
 * Interstitial ad callbacks with empty bodies, so subclasses override only the events they need.
 */
package ad.def;

/**
 * 广告回调基类.
 */
public class MobAdObserver {
    public void onLoad() {
        //加载成功
    }

    public void onClose() {
        //关闭广告
    }

    public void onFailedLoad(int errorCode) {
        //广告加载失败
    }

    public void onClicked() {
        //广告被点击
    }

    public void onImpression() {
        //广告被渲染
    }
}
