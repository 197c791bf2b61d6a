/*
 * Reports a video load: the loaded ad on success, or a code and message on failure.
 */
package com.talvirio.sdk.ads.listener;

import com.talvirio.sdk.ads.entity.VideoAd;

public interface LoadResultListener {
    void onLoadSuccess(VideoAd videoAd);

    void onLoadFailed(int code, String msg);
}
