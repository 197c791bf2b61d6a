/*
 * Immutable progress event of the blur scan. getProgress returns the index value given to the
 * constructor.
 */
package com.ralrilor.app.cleaner.model.eventbus;

/**
 * Progress of the blur scan: the count of images checked (from 1).
 */
public class BlurScanProgressEvent {
    private final int index;

    public BlurScanProgressEvent(int index, int total) {
        this.index = index;
    }

    /**
     * The count of images checked: the blur page shows it as "count/images" on a bar whose
     * maximum is the image count.
     */
    public int getProgress() {
        return index;
    }
}
