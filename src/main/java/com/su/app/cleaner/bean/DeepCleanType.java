/*
 * Names one junk category and holds the ImageInfo entries found for it.
 */
package com.su.app.cleaner.bean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeepCleanType {
    private String name;

    /**
     * It starts as a CopyOnWriteArrayList, so it can be iterated while entries are added.
     * setJunkFiles swaps in whatever list it is given.
     */
    private List<ImageInfo> junkFiles = new CopyOnWriteArrayList<>();

    public List<ImageInfo> getJunkFiles() {
        return junkFiles;
    }

    public void setJunkFiles(List<ImageInfo> junkFiles) {
        this.junkFiles = junkFiles;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
