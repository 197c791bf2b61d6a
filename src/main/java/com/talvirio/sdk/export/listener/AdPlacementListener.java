/*
 * Told, per placement id, whether a video ad is available.
 */
package com.talvirio.sdk.export.listener;

public interface AdPlacementListener {
    void onVideoPlacementAvailableListener(String placementId, boolean available);
}
