/*
 * Receives each load outcome as an event paired with the rewarded video.
 */
package com.talvirio.sdk.export.listener;

import com.talvirio.sdk.export.entity.AiadVideo;
import com.talvirio.sdk.export.entity.NoxEvent;

public interface RewardedVideoLoadListener {
    void onResult(NoxEvent event, AiadVideo video);
}
