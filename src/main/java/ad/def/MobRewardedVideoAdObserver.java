/*
 * Rewarded video callbacks with empty default bodies. MobRewardedVideoAd uses one to receive
 * adapter events and forwards them to the client's.
 */
package ad.def;

/**
 * 激励视频观察者.
 */
public class MobRewardedVideoAdObserver {

    public void onRewardCompleted() {
        //激励视频已播放完毕，即完成奖励
    }

    public void onFailedToLoad(int errorCode) {
        //激励视频加载失败
    }

    public void onRewarded(MobRewardItem reward) {
        //激励视频具备奖励条件
    }

    public void onClosed() {
        //激励视频关闭
    }

    public void onLoaded() {
        //激励视频加载完毕
    }
}
