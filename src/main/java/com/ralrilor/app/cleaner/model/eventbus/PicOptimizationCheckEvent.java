/*
 * Event that carries an image id and whether that image is now checked. It exposes getters only,
 * so the values stay fixed after construction.
 */
package com.ralrilor.app.cleaner.model.eventbus;

public class PicOptimizationCheckEvent {


    private long imageID;
    private boolean isChecked;

    public PicOptimizationCheckEvent(long imageID, boolean isChecked) {
        this.imageID = imageID;
        this.isChecked = isChecked;
    }

    public long getImageID() {
        return imageID;
    }


    public boolean isChecked() {
        return isChecked;
    }


}
