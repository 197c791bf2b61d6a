/*
 * Event that carries the index of the clean task that has just finished.
 */
package com.ralrilor.app.cleaner.model.eventbus;

public class CleanItemFinishedEvent {


    public int cleanTypeIndex;
//任务索引

    public CleanItemFinishedEvent(int cleanTypeIndex) {
        this.cleanTypeIndex = cleanTypeIndex;
    }
}
