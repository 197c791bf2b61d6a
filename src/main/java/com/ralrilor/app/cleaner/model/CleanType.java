/*
 * Public-field holder for one junk-list group: its items, its totals, its scan and clean state,
 * and the view that shows it.
 */
package com.ralrilor.app.cleaner.model;

import android.view.View;

import java.util.List;

/**
 * One group of the junk list (app cache, residue, ads, APKs, memory).
 */
public class CleanType {
    public int type;
    public int index;
    // 0 all selected, 1 part, 2 none
    public int checkstatus;
    public String typeName;
    public List<CleanItem> cleanItems;
    public boolean isScanFinished;
    public boolean isCleanFinished;
    public long totalSize;
    /**
     * selectedSize and totalSize are stored separately, and nothing here keeps one at or below the
     * other.
     */
    public long selectedSize;
    public View groupView;
}
