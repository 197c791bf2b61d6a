package com.su.app.cleaner.bean;

/**
 * A running package and the memory its processes use.
 */
public class AppRunInfo {
    private String packageName;
    private long usedMemery;
    private boolean system;

    public AppRunInfo() {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getUsedMemery() {
        return usedMemery;
    }

    public void setUsedMemery(long usedMemery) {
        this.usedMemery = usedMemery;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }
}
