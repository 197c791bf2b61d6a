/*
 * Stand-in for Unity Ads (com.unity3d.ads:unity-ads, not served). It remembers the listener given
 * to initialize and reports to it on the main looper. A non-empty game id initialises it, an
 * empty one fails with INITIALIZE_FAILED; once initialised every non-empty placement is ready, and
 * show() reports start, then finish (COMPLETED).
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    /** In the SDK's order: the ordinal is used as an error code. */
    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR,
        INIT_SANITY_CHECK_FAIL, AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR,
        INTERNAL_ERROR
    }

    public enum PlacementState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static boolean initialized;

    private UnityAds() {
    }

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        // onUnityAdsReady is never called here, unlike Unity Ads, which reports each placement
        // once its ad has loaded.
        initialized = !TextUtils.isEmpty(gameId);
        if (!initialized) {
            handler.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id");
                    }
                }
            });
        }
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized && !TextUtils.isEmpty(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        // No ad is shown and the activity goes unused, unlike Unity Ads, which plays a full-screen
        // ad first.
        handler.post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!isReady(placementId)) {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placementId);
                    return;
                }
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
