package com.ralrilor.app.cleaner.model.eventbus;

import com.su.app.cleaner.bean.ImageInfo;

/**
 * Wraps one ImageInfo. With no setter, the wrapped object cannot be swapped after construction.
 */
public class DelPicCheckEvent {


    private ImageInfo imageInfo;

    public DelPicCheckEvent(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

}
