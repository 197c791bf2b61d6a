/*
 * Read-only image entry with its url and its w by h size.
 */
package com.talvirio.sdk.entity;

/**
 * An image of a native ad: type 1 is the icon.
 */
public class SDKNativeAdImageEntity {
    /**
     * Boxed, so a missing type is null and unboxing it for a comparison with 1 would throw.
     */
    private Integer type;
    private String url;
    private int w;
    private int h;

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
