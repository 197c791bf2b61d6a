package com.ralrilor.app.cleaner.model;

import android.graphics.drawable.Drawable;

/**
 * A running app as the memory screens list it; also the row of the memory whitelist table
 * (dao.MemoryBeanDao, keyed by package name). The icon is not stored.
 */
public class MemoryBean {
    public String packageName;
    public String name;
    public Drawable icon;
    public long size;
    public boolean isChecked;
    public boolean canDeepClean;

    public MemoryBean() {
    }

    public MemoryBean(String packageName, String name, long size, boolean isChecked, boolean canDeepClean) {
        this.packageName = packageName;
        this.name = name;
        this.size = size;
        this.isChecked = isChecked;
        this.canDeepClean = canDeepClean;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCanDeepClean(boolean canDeepClean) {
        this.canDeepClean = canDeepClean;
    }
}
