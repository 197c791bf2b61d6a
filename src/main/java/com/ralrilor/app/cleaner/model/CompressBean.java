package com.ralrilor.app.cleaner.model;

/**
 * Result of one compression: the file written and its size in bytes.
 */
public class CompressBean {

    public String filePath;

    public long size;

    public CompressBean() {
    }
}
