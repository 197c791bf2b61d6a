package com.ralrilor.app.cleaner.model.eventbus;

/**
 * Progress of the blur scan: the count of images checked (from 1) out of the total.
 */
public class BlurScanProgressEvent {
    private final int index;
    private final int total;

    public BlurScanProgressEvent(int index, int total) {
        this.index = index;
        this.total = total;
    }

    /** Percent done, 0..100. */
    public int getProgress() {
        if (total <= 0) {
            return 100;
        }
        return index * 100 / total;
    }
}
