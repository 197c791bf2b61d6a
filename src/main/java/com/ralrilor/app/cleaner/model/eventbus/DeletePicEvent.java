/*
 * Event that names one picture by its ImageInfo. The getter returns the same instance the
 * constructor received.
 */
package com.ralrilor.app.cleaner.model.eventbus;

import com.su.app.cleaner.bean.ImageInfo;

/**
 * Wraps one ImageInfo. With no setter, the wrapped object cannot be swapped after construction.
 */
public class DeletePicEvent {


    private ImageInfo imageInfo;

    public DeletePicEvent(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

}
