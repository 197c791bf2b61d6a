/*
 * Single callback that carries the load result together with its list of native ads.
 */
package com.talvirio.sdk.export.listener;

import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.NoxEvent;

import java.util.List;

public interface AdLoadCallback2 {
    void onResult(NoxEvent event, List<AiadNative> ads);
}
