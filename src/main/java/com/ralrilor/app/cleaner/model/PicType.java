/*
 * Serializable category record that scan worker threads fill while screens read it.
 */
package com.ralrilor.app.cleaner.model;

import com.su.app.cleaner.bean.ImageInfo;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One photo category of the picture scan: its name, its index (0 similar, 1 large, 2 screenshot,
 * 3 recording, 4 blur), the images found and whether its search has finished.
 */
public class PicType implements Serializable {

    public String name;

    public int picIndex;

    /**
     * Written by the scan workers and read on the main thread.
     */
    public volatile boolean scanFinished;

    /**
     * Copy-on-write, so the screens can remove entries while iterating it.
     */
    public List<ImageInfo> imageInfos = new CopyOnWriteArrayList<>();

    /**
     * Starts with a null name, index 0, scanFinished false and an empty list that can be added to.
     */
    public PicType() {
    }
}
