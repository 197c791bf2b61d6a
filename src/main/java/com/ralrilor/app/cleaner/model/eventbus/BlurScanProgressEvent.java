package com.ralrilor.app.cleaner.model.eventbus;

/**
 * Progress of the blur search: the number of images checked so far (1-based) out of the total.
 * The loading view shows getProgress against the image count.
 */
public class BlurScanProgressEvent {

    private int index;
    private int total;

    public BlurScanProgressEvent(int index, int total) {
        this.index = index;
        this.total = total;
    }

    public int getProgress() {
        return index;
    }
}
