/*
 * Per-placement config with getters only. Fields missing from the data stay at Java defaults: 0
 * for the ints and null for the strings.
 */
package com.talvirio.sdk.entity;

public class KSConfigEntity {
    private String placementId;
    private int adClosable;
    private int daysKeepInUninstall;
    private int redirectMax;
    private int adClosingTime;
    private String page404;
    private String page500;

    public String getPlacementId() {
        return placementId;
    }

    public int getAdClosable() {
        return adClosable;
    }

    public int getDaysKeepInUninstall() {
        return daysKeepInUninstall;
    }

    public int getRedirectMax() {
        return redirectMax;
    }

    public int getAdClosingTime() {
        return adClosingTime;
    }

    public String getPage404() {
        return page404;
    }

    public String getPage500() {
        return page500;
    }
}
