/*
 * Receives each load outcome as an event paired with the native ad.
 */
package com.talvirio.sdk.export.listener;

import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.NoxEvent;

public interface NativeTemplateLoadListener {
    void onResult(NoxEvent event, AiadNative ad);
}
