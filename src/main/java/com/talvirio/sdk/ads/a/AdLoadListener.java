/*
 * Callback for a video ad request: either the loaded VideoAd or an error code with a message.
 */
package com.talvirio.sdk.ads.a;

import com.talvirio.sdk.ads.entity.VideoAd;

public interface AdLoadListener {
    void loadSuccess(VideoAd videoAd);

    void loadFailed(int errCode, String errMsg);
}
