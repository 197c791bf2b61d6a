/*
 * Presents rewarded video for one placement across the configured ad platforms, picking the first
 * eligible platform at construction and holding one lazily built adapter at a time. Each load asks
 * Config for the unit id of the current platform and placement. Load failures come back through a
 * shared internal observer, which switches platform and reloads until the failure limit. Every
 * other event is forwarded to the client observer. A show requested before an ad is loaded sets
 * showPending and is carried out when the next load succeeds.
 */
package ad.impl;

import ad.Config;
import ad.Util;
import ad.builder.RewardedVideoAdBuilder;
import ad.def.MobRewardItem;
import ad.def.MobRewardedVideoAdObserver;
import ad.def.PlatformRewardedVideoAd;

import android.content.Context;
import android.util.Log;

import com.unity3d.ads.UnityAds;

import java.util.HashSet;

public class MobRewardedVideoAd implements PlatformRewardedVideoAd {

    private Context context;

    private MobRewardedVideoAdObserver clientObserver;
    private MobRewardedVideoAdObserver platformObserver;

    private String placement;
    private String platform;

    private PlatformRewardedVideoAd currentAd;
    private boolean showPending; // 广告准备显示标识，暂存状态。
    private int failedCount; // 连续失败次数。
    private HashSet<String> triedPlatforms;

    /**
     * If no platform qualifies, platform stays null and the first call that needs the adapter
     * throws UnsupportedOperationException from the builder.
     */
    public MobRewardedVideoAd(Context context, String placement, MobRewardedVideoAdObserver observer) {

        this.context = context;
        this.clientObserver = observer;
        this.placement = placement;

        moveToNextPlatform();
    }

    public void load() {
        getOrCreateAd().load(Config.getAdUnitId(platform, placement));
    }

    private PlatformRewardedVideoAd getOrCreateAd() {

        if (currentAd == null) {
            currentAd = RewardedVideoAdBuilder.build(context, platform);
            // The adapter reports to the internal observer, not directly to the client.
            currentAd.setObserver(getInternalObserver());
        }

        return currentAd;
    }

    private MobRewardedVideoAdObserver getInternalObserver() {
        if (platformObserver == null) {
            platformObserver = new MobRewardedVideoAdObserver() {

                @Override
                public void onRewardCompleted() {
                    clientObserver.onRewardCompleted();
                }

                @Override
                public void onFailedToLoad(int errorCode) {
                    // Failures 1 to 5 each switch platform and reload, so the sixth consecutive
                    // failure reaches the client. Only a successful load resets the count, so
                    // later failures are reported at once.
                    failedCount++;
                    if (failedCount <= 5) {
                        moveToNextPlatform();
                        load();
                    } else {
                        Log.d("MobRewardedVideoAd", platform + "." + placement + " 加载失败,错误码：" + errorCode);
                        clientObserver.onFailedToLoad(errorCode);
                    }

                }

                @Override
                public void onRewarded(MobRewardItem reward) {
                    clientObserver.onRewarded(reward);
                }

                @Override
                public void onClosed() {
                    clientObserver.onClosed();
                }

                @Override
                public void onLoaded() {
                    failedCount = 0;
                    clientObserver.onLoaded();

                    // 如果标记了准备显示广告，则修改标记并开始显示广告。
                    if (showPending) {
                        showPending = false;
                        show();
                    }
                }
            };
        }
        return platformObserver;
    }

    @Override
    public boolean isLoaded() {
        return getOrCreateAd().isLoaded();
    }

    @Override
    public void show() {

        // An unloaded ad is loaded first and then shown from onLoaded; if loading ends in giving
        // up, showPending stays set for a later success.
        if (!getOrCreateAd().isLoaded()) {
            showPending = true;
            load();
            return;
        }

        if (showPending) {
            showPending = false;
        }

        getOrCreateAd().show();
    }

    @Override
    public void load(String unitId) {
        // The unit id comes from Config for the current platform and placement, as in load().
        getOrCreateAd().load(Config.getAdUnitId(platform, placement));
    }

    @Override
    public void setObserver(MobRewardedVideoAdObserver observer) {
        clientObserver = observer;
    }

    /**
     * Switches platform, forgets the tried history, and drops the current adapter so the next call
     * builds one for the new platform.
     */
    public void setPlatform(String platform) {
        this.platform = platform;

        if (triedPlatforms != null) {
            triedPlatforms.clear();
        }
        currentAd = null;
    }

    /**
     * Adds the current platform to the tried set and picks the first untried platform with a unit
     * id and, for unity, SDK support. When none remains, it clears the set and rescans from the
     * front. Example: admob,unity on admob picks unity if supported, and otherwise admob after the
     * reset.
     */
    public void moveToNextPlatform() {

        if (triedPlatforms == null) {
            triedPlatforms = new HashSet<String>();
        }

        if (platform != null) {
            triedPlatforms.add(platform);
        }

        String[] platforms = RewardedVideoAdBuilder.getAvailablePlatforms();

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

    /**
     * Returns the first platform at or after start, wrapping to the front, that has a unit id for
     * the placement and is not an unsupported unity, or null. start must not be negative, and any
     * start at or past the end resets to 0. Index start is checked in both loops.
     */
    public static String nextAvailablePlatform(int start, String placement) {

        String[] platforms = RewardedVideoAdBuilder.getAvailablePlatforms();

        if (start > platforms.length - 1) {
            start = 0;
        }

        for (int i = start; i < platforms.length; i++) {
            String platform = platforms[i];
            if (Util.isNotEmpty(Config.getAdUnitId(platform, placement))
                    && (!"unity".equals(platform) || (UnityAds.isSupported()))) {
                return platform;
            }
        }

        for (int i = 0; i <= start; i++) {
            String platform = platforms[i];
            if (Util.isNotEmpty(Config.getAdUnitId(platform, placement))
                    && (!"unity".equals(platform) || (UnityAds.isSupported()))) {
                return platform;
            }
        }

        return null;
    }
}
