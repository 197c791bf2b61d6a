/*
 * Describes one app to be cleaned. It has two kinds of state. The constructor and the getters and
 * setters cover the package name, clean type, first-level group index, last clean time and id. The
 * public fields near the end carry working data such as sizes, selection counts, icon and label,
 * which the constructor never sets.
 */
package com.ralrilor.app.cleaner.model;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

public class CleanItem
{
    /**
     * A boxed Long, so it can be null; the no-arg constructor leaves it that way.
     */
    Long id;
    private String packageName;//需要清理应用的包名
    private int cleanType;

    private int pIndex;//一级分组

    private long lastCleanTime;

    /**
     * Sets only the five persisted values; totalSize, selectedSize, selectedCount and the other
     * public fields keep their Java defaults.
     */
    public CleanItem(Long id, String packageName, int cleanType, int pIndex, long lastCleanTime)
    {
        this.id = id;
        this.packageName = packageName;
        this.cleanType = cleanType;
        this.pIndex = pIndex;
        this.lastCleanTime = lastCleanTime;
    }

    public CleanItem()
    {
    }

    public int getCleanType()
    {
        return cleanType;
    }

    public void setCleanType(int cleanType)
    {
        this.cleanType = cleanType;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public int getPIndex()
    {
        return pIndex;
    }

    public void setPIndex(int pIndex)
    {
        this.pIndex = pIndex;
    }

    public long getLastCleanTime()
    {
        return lastCleanTime;
    }

    public void setLastCleanTime(long lastCleanTime)
    {
        this.lastCleanTime = lastCleanTime;
    }

    public Long getId()
    {
        return this.id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    /**
     * These public fields are filled in directly by callers and are not part of either
     * constructor.
     */
    public long totalSize;//总大小

    public long selectedSize;//已选中大小

    public int selectedCount;//已选个数

    /**
     * Typed as Object, so whoever reads it must cast it to the concrete type it was given.
     */
    public Object cleanAction;


    public PackageInfo packageInfo;

    public Drawable icon;

    public String name;


}
