/*
 * Holds one app's usage figures (package name, launch count, used time and last-used time) as
 * plain Strings, each with a getter and setter. Counts and times are never parsed or checked here,
 * so callers format and read them.
 */
package com.su.app.cleaner.bean;

public class AppUsageInfo {
    private String packageName;
    private String lanuchCount;
    private String usedTime;
    private String lastUsedTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLanuchCount() {
        return lanuchCount;
    }

    public void setLanuchCount(String lanuchCount) {
        this.lanuchCount = lanuchCount;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public String getLastUsedTime() {
        return lastUsedTime;
    }

    public void setLastUsedTime(String lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }
}
