/*
 * Event that is sent after a file deletion. It carries a type code and the size that still
 * remains.
 */
package com.ralrilor.app.cleaner.model.eventbus;

public class DeleteFileEvent {


    private int type;

    /**
     * Set through the constructor or the setter; no range or sign check is made.
     */
    private long remainSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRemainSize() {
        return remainSize;
    }

    public void setRemainSize(long remainSize) {
        this.remainSize = remainSize;
    }

    public DeleteFileEvent(int type, long remainSize)
    {
        this.type = type;
        this.remainSize = remainSize;
    }
}
