/*
 * A serializable description of one scanned image or file: path, name, size, type labels, MIME
 * type, dimensions, orientation, creation time and ID, plus selection and optimisation flags and
 * similarity data. Every field is private and reached through a plain getter and setter, with no
 * validation or derived values. An instance can hold further ImageInfo objects in similarList, so
 * entries nest. With the default ArrayList, serializing one entry also writes its nested ones.
 */
package com.su.app.cleaner.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageInfo implements Serializable {


    private String imagePath;
    private long imageSize;
    private String imageType;
    private long createTime;
    private int height;
    private int width;
    private String mimeType;
    private long imageID;
    private int orientation;
    /**
     * This starts empty rather than null, so getFileName returns a non-null value until something
     * sets null.
     */
    private String fileName = "";
    private double similarinfo;
    /**
     * These flags are independent and all start false; no setter changes another flag.
     */
    private boolean isChecked;
    private boolean isDelChecked;
    private boolean isOpSelected;
    private boolean isOptimized;
    private boolean isMaxSimilar = false;
    /**
     * This starts at -1, while every other int field starts at 0.
     */
    private int resid = -1;
    /**
     * The group size is a long, like imageSize, so summed sizes do not overflow an int.
     */
    private long groupSize;
    private String fileType;

    /**
     * Each instance gets its own list. getSimilarList returns this live list, so adding to the
     * result changes this entry, and setSimilarList stores the caller's list as is.
     */
    private List<ImageInfo> similarList = new ArrayList<>();

    private int processType;
    private int similarIndex;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Fields named isX follow the JavaBeans isX()/setX() pattern, so bean tools see properties
     * such as delChecked and checked rather than isDelChecked.
     */
    public boolean isDelChecked() {
        return isDelChecked;
    }

    public void setDelChecked(boolean delChecked) {
        isDelChecked = delChecked;
    }

    public boolean isMaxSimilar() {
        return isMaxSimilar;
    }

    public void setMaxSimilar(boolean maxSimilar) {
        isMaxSimilar = maxSimilar;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public long getGroupSize() {
        return groupSize;
    }

    public void setGroupSize(long groupSize) {
        this.groupSize = groupSize;
    }

    public int getSimilarIndex() {
        return similarIndex;
    }

    public void setSimilarIndex(int similarIndex) {
        this.similarIndex = similarIndex;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getImageSize() {
        return imageSize;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public int getProcessType() {
        return processType;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public List<ImageInfo> getSimilarList() {
        return similarList;
    }

    public void setSimilarList(List<ImageInfo> similarList) {
        this.similarList = similarList;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getImageID() {
        return imageID;
    }

    public void setImageID(long imageID) {
        this.imageID = imageID;
    }

    public double getSimilarinfo() {
        return similarinfo;
    }

    public void setSimilarinfo(double similarinfo) {
        this.similarinfo = similarinfo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isOptimized() {
        return isOptimized;
    }

    public void setOptimized(boolean optimized) {
        isOptimized = optimized;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isOpSelected() {
        return isOpSelected;
    }

    public void setOpSelected(boolean opSelected) {
        isOpSelected = opSelected;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
