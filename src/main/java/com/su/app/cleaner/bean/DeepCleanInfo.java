package com.su.app.cleaner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One junk entry of a messenger deep clean ("Cache", "DataBases", "Image", "Video", "Audio",
 * "Files"), with the typed file lists found for it.
 */
public class DeepCleanInfo implements Serializable {
    private String name;
    private String des;
    private String junkType;
    private long fileSize;
    private int fileCnt;
    private boolean isChecked;
    private List<DeepCleanType> deepCleanTypes;

    public DeepCleanInfo() {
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

    public String getJunkType() {
        return junkType;
    }

    public void setJunkType(String junkType) {
        this.junkType = junkType;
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
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<DeepCleanType> getDeepCleanTypes() {
        return deepCleanTypes;
    }

    public void setDeepCleanTypes(List<DeepCleanType> deepCleanTypes) {
        this.deepCleanTypes = deepCleanTypes;
    }
}
