/*
 * Keeps one cached instance per ad network adapter, created by reflection from the network name,
 * and looks up the ad units that placements assign to networks. Placement and unit data come from
 * PlacementManager, so a configuration must be stored there before the unit lookups return
 * anything. The reset methods and loadAdapter share the adapters list: loading the adapter of any
 * unit adds it to the list. hasRewardedVideo and hasVideo only poll adapters already in that list.
 */
package com.talvirio.sdk.ads.configration;

import android.text.TextUtils;

import com.talvirio.sdk.ads.mediation.AbstractAdapter;
import com.talvirio.sdk.common.context.SdkContext;
import com.talvirio.sdk.entity.AdUnitEntity;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.export.listener.AdPlacementListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AdapterManager {

    public static AdapterManager instance;

    private SdkContext sdkContext;

    //cache the previous read adapter
    private List<AbstractAdapter> adapters = new ArrayList<AbstractAdapter>();

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AdapterManager getInstance() {
        if (instance == null) {
            instance = new AdapterManager();
        }
        return instance;
    }


    private void addAdapterForUnit(AdUnitEntity adUnit, AdPlacementListener adPlacementListener) {
        String adapterName = adUnit.getAdSource();
        AbstractAdapter adapterInstance = loadAdapter(adapterName);
        if (adapterInstance != null) {
            adapters.add(adapterInstance);
        }
    }

    /**
     * For a network "Foo" the class loaded is com.talvirio.sdk.ads.adapters.foo.FooAdapter,
     * created through its static setupAdapter(String). Any failure, including a null name, returns
     * null.
     */
    public AbstractAdapter loadAdapter(String networkName) {

        // A cache hit needs a stored adapter's getAdapterName() to equal networkName exactly, case
        // included. Otherwise a new instance is built and, if not null, appended to the list.
        AbstractAdapter adapterInstance = findAdapter(networkName);

        if (adapterInstance == null) {
            try {
                Class<?> networkAdapterClass = Class
                        .forName("com.talvirio.sdk.ads.adapters." + networkName.toLowerCase() + "." + networkName + "Adapter");
                Method setupAdapterMethod = networkAdapterClass.getMethod("setupAdapter", new Class[] { String.class });

                // setupAdapter is static, so invoke ignores the class passed as receiver. A null
                // result is returned but not cached, so the next call tries reflection again.
                adapterInstance = (AbstractAdapter) setupAdapterMethod.invoke(networkAdapterClass, networkName);

                if (adapterInstance != null) {

                    adapters.add(adapterInstance);

                }

            } catch (Exception e) {
                // A missing class or method, a failing setupAdapter or a null name all end here;
                // the stack trace is printed and null is returned.
                e.printStackTrace();
            } catch (Throwable throwable) {
                // errors other than exceptions are ignored
            }
        }
        return adapterInstance;
    }

    private AbstractAdapter findAdapter(String networkName) {
        if (adapters != null) {
            for (AbstractAdapter adapter : adapters) {
                if (adapter.getAdapterName().equals(networkName)) {
                    return adapter;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first unit of the placement whose ad source equals adapterName. Returns null
     * when the placement is unknown, its unit list is null or no unit matches.
     */
    public AdUnitEntity getAdUnit(String placementId, String adapterName) {

        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
        List<AdUnitEntity> adUnitEntities = null;
        if (placement != null) {
            adUnitEntities = placement.getAdNetWorkUnits();
            if (adUnitEntities == null) {
                return null;
            }
            for (AdUnitEntity unit : adUnitEntities) {
                if (unit.getAdSource().equals(adapterName)) {
                    return unit;
                }
            }
        }
        return null;
    }

    /**
     * Loads the adapter of every unit, creating and caching it if needed, and tells it to reset
     * its state for this placement. Units whose adapter can't be loaded are skipped. An unknown
     * placement or an empty unit list does nothing.
     */
    public void resetPlacement(String placementId) {
        List<AdUnitEntity> adUnitEntities = getAdUnits(placementId);
        if (adUnitEntities == null || adUnitEntities.size() == 0) {
            return;
        }
        for (int i = 0; i < adUnitEntities.size(); i++) {
            AbstractAdapter adapter = AdapterManager.getInstance().loadAdapter(
                    adUnitEntities.get(i).getAdSource());
            if (adapter == null) {
                continue;
            }
            adapter.resetPlacementState(placementId);
        }
    }

    /**
     * Same traversal as resetPlacement, but it resets the adapters' processing results. An empty
     * unit list simply runs the loop zero times.
     */
    public void resetProcessingResults(String placementId) {
        List<AdUnitEntity> adUnitEntities = getAdUnits(placementId);
        if (adUnitEntities == null) {
            return;
        }
        for (int i = 0; i < adUnitEntities.size(); i++) {
            AbstractAdapter adapter = AdapterManager.getInstance().loadAdapter(
                    adUnitEntities.get(i).getAdSource());
            if (adapter == null) {
                continue;
            }
            adapter.resetProcessingResult(placementId);
        }
    }

    /**
     * Both ad source and source id must match, and the first unit matching both wins. For example,
     * units (A, s1) and (A, s2) asked with source A and id s2 give the second unit's network app
     * id.
     */
    public String getNetworkAppId(String placementId, String adSource, String sourceId) {
        List<AdUnitEntity> adUnitEntities = getAdUnits(placementId);

        if (adUnitEntities == null || adUnitEntities.size() == 0) {
            return null;
        }
        for (AdUnitEntity unit : adUnitEntities) {
            String adapterName = unit.getAdSource();
            String adUnitSourceId = unit.getSourceId();
            if (!TextUtils.isEmpty(adapterName) && !TextUtils.isEmpty(adSource)
                    && adapterName.equals(adSource) && adUnitSourceId.equals(sourceId)) {
                return unit.getNetworkAppId();
            }
        }

        return null;
    }

    /**
     * Returns the placement's own unit list, not a copy, so callers see later changes to it.
     * Returns null when the placement is not found.
     */
    public List<AdUnitEntity> getAdUnits(String placementId) {
        PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);
        if (placement != null) {
            return placement.getAdNetWorkUnits();
        }
        return null;
    }

    /**
     * Only adapters already in the cache are asked, not those named by the placement's units. The
     * result is true as soon as one of them reports a rewarded video.
     */
    public boolean hasRewardedVideo(String placementId) {
        if (adapters != null) {
            for (AbstractAdapter adapter : adapters) {
                if (adapter.isRewardedVideoAvailable(placementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same cache-only polling as hasRewardedVideo, using each adapter's plain video availability.
     */
    public boolean hasVideo(String placementId) {
        if (adapters != null) {
            for (AbstractAdapter adapter : adapters) {
                if (adapter.isVideoAvailable(placementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always reports the adapter configuration as ready
     */
    public boolean isReady() {
        return true;
    }
}
