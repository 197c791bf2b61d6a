/*
 * Plain record with a full constructor and a no-argument one, plus a getter and setter for every
 * field.
 */
package com.ralrilor.app.cleaner.model;

/**
 * Stored record of a messenger deep clean item: the app (id = the messenger's index "0", "1" or
 * "2", and its package), the item type ("cache") and when its size was last read.
 */
public class DeepCleanItem {

    /**
     * A boxed Long, so the id can be null, unlike the primitive lastCleanTime, which defaults to
     * 0.
     */
    private Long id;
    private String packageName;
    private String type;
    private long lastCleanTime;

    /**
     * Stores every argument as given, without checks.
     */
    public DeepCleanItem(Long id, String packageName, String type, long lastCleanTime) {
        this.id = id;
        this.packageName = packageName;
        this.type = type;
        this.lastCleanTime = lastCleanTime;
    }

    public DeepCleanItem() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getLastCleanTime() {
        return lastCleanTime;
    }

    public void setLastCleanTime(long lastCleanTime) {
        this.lastCleanTime = lastCleanTime;
    }
}
