/*
 * Setter-only user features for the config request: the first start time and the install channel,
 * both kept as strings.
 */
package com.talvirio.sdk.entity;

public class SDKUserFeatureEntity {
    private String firstStartTime;
    private String installChannel;

    public void setFirstStartTime(String firstStartTime) {
        this.firstStartTime = firstStartTime;
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }
}
