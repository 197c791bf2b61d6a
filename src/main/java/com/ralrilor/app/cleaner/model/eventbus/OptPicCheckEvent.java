/*
 * Event for checking or unchecking an image by its id. Both fields are private and have no
 * setters, so the values cannot change after construction.
 */
package com.ralrilor.app.cleaner.model.eventbus;

public class OptPicCheckEvent {


    private long imageID;
    private boolean isChecked;

    public OptPicCheckEvent(long imageID, boolean isChecked) {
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
