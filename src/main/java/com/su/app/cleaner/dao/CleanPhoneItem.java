/*
 * A plain holder for one row of CLEAN_PHONE_ITEM, plus two public fields that the DAO never binds
 * or reads. Those two fields live only in memory and start at their defaults whenever a row is
 * loaded. The five-argument constructor takes the columns in the DAO's order, and the empty
 * constructor leaves every number at 0.
 */
package com.su.app.cleaner.dao;

import java.util.Set;

/**
 * The last clean of one kind (row id = the clean type's index): what was chosen, how much it freed
 * and when. cachePacageLastClear and ignore are runtime fields and are not stored.
 */
public class CleanPhoneItem {
    /**
     * A primitive long, so an unset id is 0 rather than null. The DAO binds it on every insert.
     */
    private long id;
    private int index;
    private int cleanType;
    private long cleanSize;
    private long lastCleanTime;

    public Set<String> cachePacageLastClear;
    public boolean ignore;

    public CleanPhoneItem(long id, int index, int cleanType, long cleanSize, long lastCleanTime) {
        this.id = id;
        this.index = index;
        this.cleanType = cleanType;
        this.cleanSize = cleanSize;
        this.lastCleanTime = lastCleanTime;
    }

    public CleanPhoneItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCleanType() {
        return cleanType;
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public long getCleanSize() {
        return cleanSize;
    }

    public void setCleanSize(long cleanSize) {
        this.cleanSize = cleanSize;
    }

    public long getLastCleanTime() {
        return lastCleanTime;
    }

    public void setLastCleanTime(long lastCleanTime) {
        this.lastCleanTime = lastCleanTime;
    }
}
