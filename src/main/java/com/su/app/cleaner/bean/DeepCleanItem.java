/*
 * A serializable record for one junk file, holding its name, its size and a file-type label behind
 * plain accessors.
 */
package com.su.app.cleaner.bean;

import java.io.Serializable;

public class DeepCleanItem implements Serializable {
    private String junkFileName;
    /**
     * The size is a long, so large files can be summed without int overflow; no unit is fixed
     * here.
     */
    private long junkFileSize;
    private String fileType;

    public String getJunkFileName() {
        return junkFileName;
    }

    public void setJunkFileName(String junkFileName) {
        this.junkFileName = junkFileName;
    }

    public long getJunkFileSize() {
        return junkFileSize;
    }

    public void setJunkFileSize(long junkFileSize) {
        this.junkFileSize = junkFileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

}
