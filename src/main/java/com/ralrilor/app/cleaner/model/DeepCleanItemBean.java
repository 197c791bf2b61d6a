/*
 * Immutable entry description: type, title, drawable id and description are set once by the
 * constructor and then only read.
 */
package com.ralrilor.app.cleaner.model;

/**
 * One file type of the file deep clean screen (large files, video, audio, duplicates).
 */
public class DeepCleanItemBean {
    private final int type;
    private final String title;
    private final int drawableId;
    private final String desc;

    public DeepCleanItemBean(int type, String title, int drawableId, String desc) {
        this.type = type;
        this.title = title;
        this.drawableId = drawableId;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getDesc() {
        return desc;
    }
}
