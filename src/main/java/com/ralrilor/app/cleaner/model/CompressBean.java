/*
 * Public-field result of one picture compression; the fields start as null and 0.
 */
package com.ralrilor.app.cleaner.model;

/**
 * A compressed picture: where it was written and its size afterwards.
 */
public class CompressBean {
    public String filePath;
    public long size;

    public CompressBean() {
    }
}
