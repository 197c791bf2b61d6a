/*
 * Event that carries a file size as a String rather than as a number.
 */
package com.ralrilor.app.cleaner.model.eventbus;

public class FileSizeEvent {

    public String fileSize;

    public FileSizeEvent(String fileSize) {
        this.fileSize = fileSize;
        }
}
