/*
 * Mutable holder for one found file. Every field has a plain getter and setter with no checks, so
 * values stay null, 0 or false until set.
 */
package com.ralrilor.app.cleaner.model;

/**
 * One file found by the deep-clean finders (large, video, audio, duplicate).
 */
public class CleanFileBean {
    private String fileAbsolutePath;
    private String fileName;
    private long fileSize;
    private long createTime;
    /**
     * These two flags change only through setChecked and setLastItem, which store whatever they
     * are given.
     */
    private boolean isChecked;
    private boolean isLastItem;

    /**
     * Leaves every field at its default; callers fill it through the setters.
     */
    public CleanFileBean() {
    }

    public String getFileAbsolutePath() {
        return fileAbsolutePath;
    }

    public void setFileAbsolutePath(String fileAbsolutePath) {
        this.fileAbsolutePath = fileAbsolutePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** Milliseconds since the epoch. */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }
}
