/*
 * Read-only SSP config: its list of placements, null when missing.
 */
package com.talvirio.sdk.entity;

import java.util.List;

public class SSPConfigurationEntity {
    private List<PlacementEntity> placements;

    public List<PlacementEntity> getPlacements() {
        return placements;
    }
}
