/*
 * Read-only pair of a type code and its text value; a missing type reads as 0, which matches
 * neither listed type.
 */
package com.talvirio.sdk.entity;

/**
 * A data field of a native ad: type 2 description, 3 rating.
 */
public class SDKNativeAdDataEntity {
    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
