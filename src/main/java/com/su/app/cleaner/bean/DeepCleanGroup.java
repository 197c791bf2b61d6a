/*
 * A named, serializable group of DeepCleanInfo entries with expand and checked flags (checked
 * starts true) and a running size total.
 */
package com.su.app.cleaner.bean;

import java.io.Serializable;
import java.util.List;

public class DeepCleanGroup implements Serializable {
    public String name;

    public boolean isExpand;
    public boolean isChecked = true;
    public long totalSize = 0;

    public List<DeepCleanInfo> deepCleanInfoList;
}
