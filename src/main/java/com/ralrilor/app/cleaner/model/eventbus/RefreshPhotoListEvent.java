/*
 * Immutable event with a refresh type, a category index and an ImageInfo, set once by the
 * constructor and read through getters.
 */
package com.ralrilor.app.cleaner.model.eventbus;

import com.su.app.cleaner.bean.ImageInfo;

/**
 * Posted when a cleaning run ends or stops: type of the refresh, the category index it ran on and
 * the last image handled (null when the run was left before its end).
 */
public class RefreshPhotoListEvent {

    private int type;
    private int index;
    /**
     * Can be null, so subscribers must check it before use.
     */
    private ImageInfo imageInfo;

    public RefreshPhotoListEvent(int type, int index, ImageInfo imageInfo) {
        this.type = type;
        this.index = index;
        this.imageInfo = imageInfo;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }
}
