/*
 * Event that carries an image id and its new checked state. Both values are fixed once the event
 * is constructed.
 */
package com.ralrilor.app.cleaner.model.eventbus;

public class PicCheckEvent {


    private long imageID;
    private boolean isChecked;

    public PicCheckEvent(long imageID, boolean isChecked) {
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
