/*
 * A serializable set of positions that locates one entry by deep-clean type name plus group, info
 * and type indexes. The indexes start at 0, and toString prints all four fields.
 */
package com.su.app.cleaner.bean;

import java.io.Serializable;

public class DeepcleanIndexBean implements Serializable {

    public String deepcleanType;
    public int groupIndex;
    public int infoIndex;
    public int typeIndex;

    public DeepcleanIndexBean() {

    }

    @Override
    public String toString() {
        return "DeepcleanIndexBean{" +
                "deepcleanType=" + deepcleanType +
                ", groupIndex=" + groupIndex +
                ", infoIndex=" + infoIndex +
                ", typeIndex=" + typeIndex +
                '}';
    }
}
