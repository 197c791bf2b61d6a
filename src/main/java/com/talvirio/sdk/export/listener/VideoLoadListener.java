/*
 * Receives the loaded video on success, or an error code and message on failure.
 */
package com.talvirio.sdk.export.listener;

import com.talvirio.sdk.export.entity.AiadVideo;

public interface VideoLoadListener {
    void onSuccess(AiadVideo video);

    void onFailed(int errorCode, String errorMsg);
}
