/*
 * Row for the clean window; the constructor sets its index, package and name.
 */
package com.ralrilor.app.cleaner.model;

import android.graphics.drawable.Drawable;

/**
 * An app the clean window is about to show, with its icon once loaded.
 */
public class UpdateInfo {
    public int index;
    public String packageName;
    public String name;
    /**
     * Null until a loaded icon is assigned.
     */
    public Drawable icon;

    public UpdateInfo(int index, String packageName, String name) {
        this.index = index;
        this.packageName = packageName;
        this.name = name;
    }
}
