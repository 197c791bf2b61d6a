package com.su.app.cleaner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a deep-clean group: a junk type ("Cache", "DataBases", "Image", "Video", "Audio",
 * "Files", "Volice"), its name and description, the files found split into types (received,
 * sent), their count and total size, and whether the row is checked for cleaning.
 */
public class DeepCleanInfo implements Serializable {

    private String junkType;
    private String name;
    private String des;
    private long fileSize;
    private int fileCnt;
    private boolean checked;
    private List<DeepCleanType> deepCleanTypes;

    public DeepCleanInfo() {
    }

    public String getJunkType() {
        return junkType;
    }

    public void setJunkType(String junkType) {
        this.junkType = junkType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileCnt() {
        return fileCnt;
    }

    public void setFileCnt(int fileCnt) {
        this.fileCnt = fileCnt;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<DeepCleanType> getDeepCleanTypes() {
        return deepCleanTypes;
    }

    public void setDeepCleanTypes(List<DeepCleanType> deepCleanTypes) {
        this.deepCleanTypes = deepCleanTypes;
    }
}
