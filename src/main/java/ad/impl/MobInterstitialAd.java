/*
 * Presents one interstitial placement across several ad platforms, holding a single adapter at a
 * time and building it lazily whenever the platform changes or it is destroyed. Every adapter
 * reports to one shared internal observer. That observer counts consecutive load failures,
 * switches platform and reloads, and forwards results to the client observer. A show request made
 * before an ad is ready is remembered in showPending and carried out when a load succeeds.
 * setObserver must be called before loading, because forwarding calls the client observer without
 * a null check.
 */
package ad.impl;

import ad.Config;
import ad.Util;
import ad.builder.InterstitialAdBuilder;
import ad.def.MobAdObserver;
import ad.def.PlatformInterstitialAd;

import android.content.Context;
import android.util.Log;

import com.unity3d.ads.UnityAds;

import java.util.HashSet;

/**
 * 插页式广告.
 */
public class MobInterstitialAd implements PlatformInterstitialAd {

    private Context context;

    private String platform; // 当前广告平台。

    private String placement; // 当前广告位置。

    private int failedCount; // 连续加载失败计数。
    /**
     * Platforms already tried in the current rotation; moveToNextPlatform skips them and clears
     * the set once its size equals the platform count.
     */
    private HashSet<String> triedPlatforms;

    private MobAdObserver platformObserver; // 平台广告事件监听对象，当前类监听广告平台的触发的广告事件。
    private MobAdObserver clientObserver; // 使用广告的客户端类监听当前类触发的广告事件。

    private PlatformInterstitialAd currentAd; // 当前广告平台的实例。

    private boolean showPending; // 广告准备显示标识，暂存状态。

    public static String[] getAvailablePlatforms() {
        return InterstitialAdBuilder.getAvailablePlatforms();
    }

    /**
     * Returns the first platform at or after start with a non-empty unit id for the placement,
     * wrapping to the front, or null if none has one. start must not be negative, and any start at
     * or past the end resets to 0. Example: admob,facebook,unity with start 2 and an id only for
     * admob skips unity and returns admob.
     */
    public static String nextAvailablePlatform(int start, String placement) {
        String[] platforms = getAvailablePlatforms();

        if (start > platforms.length - 1) {
            start = 0;
        }

        for (int i = start; i < platforms.length; i++) {
            String platform = platforms[i];
            if (Util.isNotEmpty(Config.getAdUnitId(platform, placement))) {
                return platform;

            }
        }

        for (int i = 0; i <= start; i++) {
            String platform = platforms[i];
            if (Util.isNotEmpty(Config.getAdUnitId(platform, placement))) {
                return platform;
            }
        }

        return null;
    }

    public MobInterstitialAd(Context context, String platform, String placement) {
        this.context = context;
        this.platform = platform;
        this.placement = placement;
    }

    /**
     * Picks the first platform with a unit id and, for unity, SDK support. If none qualifies,
     * platform stays null and the first call that needs the adapter throws
     * UnsupportedOperationException from the builder.
     */
    public MobInterstitialAd(Context context, String placement) {
        this.context = context;
        this.placement = placement;
        moveToNextPlatform();
    }

    private PlatformInterstitialAd getOrCreateAd() {

        if (currentAd == null) {
            currentAd = InterstitialAdBuilder.build(context, platform, placement, getInternalObserver());
        }

        return currentAd;
    }

    /**
     * If the load triggered here ends in giving up, showPending stays set, so a later successful
     * load still shows the ad.
     */
    @Override
    public void show() {

        // 当前平台广告在加载中，则标记需要显示广告，返回等待事件完成时显示广告。
        if (getOrCreateAd().isLoading()) {
            showPending = true;
            return;
        }

        // 当前平台广告加载失败或没有加载，则标记需要显示广告，并尝试加载广告等待显示。
        if (!getOrCreateAd().isLoaded()) {
            showPending = true;
            load();
            return;
        }

        // 执行到此处，说明存在已加载的广告，清除先前状态，执行显示广告操作。
        if (showPending) {
            showPending = false;
        }
        getOrCreateAd().show();
    }

    @Override
    public void load() {

        if (getOrCreateAd().isLoading()) {
            // 广告在加载中，不执行重复加载请求。
            return;
        }

        getOrCreateAd().load();
    }

    @Override
    public void setObserver(MobAdObserver observer) {
        clientObserver = observer;
    }

    @Override
    public void destroy() {

        if (currentAd != null) {
            currentAd.destroy();
        }

        // Clearing the reference makes the next call of any method build a fresh adapter for the
        // same platform.
        currentAd = null;
    }

    @Override
    public boolean isLoading() {
        return getOrCreateAd().isLoading();
    }

    @Override
    public boolean isLoaded() {
        return getOrCreateAd().isLoaded();
    }

    // region 平台广告事件监听器的实现及逻辑处理。
    // 接收广告平台事件，并转发消费消息。

    private MobAdObserver getInternalObserver() {

        if (platformObserver == null) {
            platformObserver = new MobAdObserver() {

                @Override
                public void onClose() {
                    if (failedCount != 0) {
                        failedCount = 0;
                    }
                    notifyClose();
                }

                @Override
                public void onFailedLoad(int errorCode) {
                    // Failures 1 to 4 each switch platform and reload, so the fifth consecutive
                    // failure reaches the client. The count is not reset then, so later failures
                    // are reported at once until a load or close resets it.
                    failedCount++;
                    if (failedCount < 5) {
                        moveToNextPlatform();
                        load();
                    } else {
                        Log.d("MobInterstitialAd", platform + ":" + placement + "连续尝试 " + failedCount + " 次加载但不成功，放弃加载。");
                        notifyFailedLoad(errorCode);
                    }
                }

                @Override
                public void onLoad() {
                    failedCount = 0;
                    notifyLoad();
                }

                @Override
                public void onClicked() {
                    notifyClicked();
                }

                @Override
                public void onImpression() {
                    notifyImpression();
                }
            };
        }

        return platformObserver;
    }

    private void notifyClose() {
        clientObserver.onClose();
    }

    private void notifyFailedLoad(final int errorCode) {
        Log.d("MobInterstitialAd", platform + "广告[" + placement + "]加载失败。错误码：" + errorCode);
        clientObserver.onFailedLoad(errorCode);
    }

    private void notifyLoad() {
        clientObserver.onLoad();

        // 如果标记了执行显示广告，则开始执行显示。
        if (showPending) {
            // show finds the ad loaded, clears showPending, and displays it.
            show();
        }
    }

    private void notifyClicked() {
        clientObserver.onClicked();
    }

    private void notifyImpression() {
        clientObserver.onImpression();
    }

    // endregion

    // region 平台信息变更处理

    public void setPlatform(String platform) {
        // Switches to the given platform, forgets the tried history, and drops the current adapter
        // so the next call builds one for the new platform.
        this.platform = platform;

        if (triedPlatforms != null) {
            triedPlatforms.clear();
        }

        currentAd = null;
    }

    /**
     * Adds the current platform to the tried set, then takes the first untried platform with a
     * unit id for this placement and, for unity, SDK support. If none is found, the set is cleared
     * and the scan repeats from the front; if there is still none, nothing changes. Example: with
     * admob,facebook,unity on admob, facebook is chosen. On the next call unity is chosen if
     * supported, and otherwise admob after the reset.
     */
    public void moveToNextPlatform() {

        if (triedPlatforms == null) {
            triedPlatforms = new HashSet<String>();
        }

        if (platform != null) {
            triedPlatforms.add(platform);
        }

        String[] platforms = InterstitialAdBuilder.getAvailablePlatforms();

        if (triedPlatforms.size() == platforms.length) {
            triedPlatforms.clear();
        }

        for (int i = 0; i < platforms.length; i++) {

            if (triedPlatforms.contains(platforms[i])) {
                continue;
            }

            if (!Util.isNotEmpty(Config.getAdUnitId(platforms[i], placement))) {
                continue;
            }

            if ("unity".equals(platforms[i])
                    && !UnityAds.isSupported()) {
                continue;
            }

            platform = platforms[i];
            // Nulling the adapter makes getOrCreateAd build one for the newly chosen platform.
            currentAd = null;
            return;
        }

        // 清理重置，再寻找下一个。
        triedPlatforms.clear();
        for (int i = 0; i < platforms.length; i++) {

            if (triedPlatforms.contains(platforms[i])) {
                continue;
            }

            if (!Util.isNotEmpty(Config.getAdUnitId(platforms[i], placement))) {
                continue;
            }

            if ("unity".equals(platforms[i])
                    && !UnityAds.isSupported()) {
                continue;
            }

            platform = platforms[i];
            currentAd = null;
            return;
        }
    }

    // endregion
}
