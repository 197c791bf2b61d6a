/*
 * Junk-list entry that adds a package name, a selection flag and a type to BaseJunk, and orders
 * entries by BaseJunk's totalSize.
 */
package com.ralrilor.app.cleaner.model;

/**
 * One cache file or one app's system cache in the junk list. type 0 is a system-cache entry whose
 * path holds the package name; type 1 is a path found through the rule file. Sorted largest first.
 */
public class Cache extends BaseJunk implements Comparable<Cache> {
    public String packageName;
    // true means the entry is not selected for cleaning
    public boolean ignoreClean;
    public int type;

    @Override
    public int compareTo(Cache other) {
        // Long.compare with the arguments swapped gives descending order and, unlike subtraction,
        // cannot overflow on large sizes.
        return Long.compare(other.totalSize, totalSize);
    }
}
