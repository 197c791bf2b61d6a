/*
 * One ad unit read from the config. It has no setters or constructor, so its fields are filled by
 * reflection, matched by field name, as Gson does.
 */
package com.talvirio.sdk.entity;

/**
 * One ad unit of a placement: the network ("AdMob", "Facebook", "Noxmobi"), its unit id and app id.
 */
public class AdUnitEntity {
    private String adSource;
    private String sourceId;
    private String networkAppId;

    public String getAdSource() {
        return adSource;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getNetworkAppId() {
        return networkAppId;
    }
}
