/*
 * Keeps, per placement, the listener of its latest load and whether a show is waiting for that
 * load. load starts AdFetcherAgent on the main ad context and sends the result to the stored
 * listener. A successful load also consumes a waiting show. show plays at once when AdapterManager
 * already holds a video, and queues the show otherwise. The map and set are not synchronized.
 */
package com.talvirio.sdk.ads.rewarded;

import com.talvirio.sdk.AdFetcherAgent;
import com.talvirio.sdk.ads.MainAdContext;
import com.talvirio.sdk.ads.a.AdLoadListener;
import com.talvirio.sdk.ads.configration.AdapterManager;
import com.talvirio.sdk.ads.configration.PlacementManager;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.listener.LoadResultListener;
import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.common.util.Logger;
import com.talvirio.sdk.core.context.ContextRegistry;
import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.entity.AdSize2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Rewarded videos: loads a placement through its ad units, shows it once loaded when a show was
 * asked for, and logs the rewards given.
 */
public class RewardedContext extends SdkContext {

    /**
     * One listener per placement; a second load replaces the first. The result callback reads the
     * map when it fires, so a late result reaches the newest listener.
     */
    private final Map<String, AdLoadListener> loadListeners = new HashMap<>();
    /**
     * Placements whose show came before their video was ready. Each is held at most once, so two
     * early show calls give one show.
     */
    private final Set<String> pendingShows = new HashSet<>();

    public RewardedContext(SdkContext parent, KSAppEntity appEntity) {
        super(parent, appEntity);
    }

    public void setConsent(boolean consent, String geo) {
    }

    public void load(final String placementId, AdLoadListener listener) {
        loadListeners.put(placementId, listener);
        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
        new AdFetcherAgent(main()).loadRewardedVideo(placement, new LoadResultListener() {
            @Override
            public void onLoadSuccess(VideoAd videoAd) {
                AdLoadListener loadListener = loadListeners.get(placementId);
                if (loadListener != null) {
                    loadListener.loadSuccess(videoAd);
                }
                // remove returns true only when a show was waiting, so one queued show is cleared
                // and played in a single step.
                if (pendingShows.remove(placementId)) {
                    showNow(placementId);
                }
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                // A failed load drops the waiting show, so it is not carried over to a later load.
                pendingShows.remove(placementId);
                AdLoadListener loadListener = loadListeners.get(placementId);
                if (loadListener != null) {
                    loadListener.loadFailed(code, msg);
                }
            }
        });
    }

    /**
     * Shows the placement's video now when it is loaded, else as soon as its load succeeds.
     */
    public void show(AdSize2 adSize, String placementId, boolean reload, boolean silent) {
        // Example: show for P before its load finishes adds P to pendingShows, and the next
        // successful load of P then calls showNow.
        if (AdapterManager.getInstance().hasRewardedVideo(placementId)) {
            showNow(placementId);
        } else {
            pendingShows.add(placementId);
        }
    }

    /** Loads the placement again for the listener of its last load. */
    public void loadPlacement(String placementId, boolean reload, boolean silent) {
        // If the placement was never loaded, the listener is null and the result reaches no one;
        // the callbacks check for null.
        load(placementId, loadListeners.get(placementId));
    }

    public void onRewarded(String placementId) {
        Logger.d("RewardedContext", "rewarded " + placementId);
    }

    private void showNow(String placementId) {
        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
        // An unknown placement is skipped without any callback.
        if (placement != null) {
            main().showRewardedVideo(placement, null);
        }
    }

    private MainAdContext main() {
        // The cast requires the registered context to be a MainAdContext; any other type throws
        // ClassCastException.
        return (MainAdContext) ContextRegistry.get();
    }
}
