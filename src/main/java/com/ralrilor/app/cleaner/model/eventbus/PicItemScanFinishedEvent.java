/*
 * Event that carries the index of the picture item whose scan has finished.
 */
package com.ralrilor.app.cleaner.model.eventbus;

public class PicItemScanFinishedEvent {


    public int index;



    public PicItemScanFinishedEvent(int index) {
        this.index = index;

    }
}
