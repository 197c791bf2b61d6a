/*
 * Holds the details of an available update: forced and silent flags, download URL, size, MD5
 * string, release note, and version code and name. Every field is private and has one plain getter
 * and one setter with no checks. Unset strings therefore stay null, and unset numbers and flags
 * stay zero or false.
 */
package com.ralrilor.app.cleaner.model;

public class CheckUpdateInfo {
    private boolean force;
    private String md5;
    private String note;
    private boolean silent;
    /**
     * Stored as an int, so it can only hold values up to Integer.MAX_VALUE.
     */
    private int size;
    private String url;
    private int vcode;
    private String vname;
    public void setForce(boolean force) {
        this.force = force;
    }
    public boolean getForce() {
        return force;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
    public String getMd5() {
        return md5;
    }

    public void setNote(String note) {
        this.note = note;
    }
    public String getNote() {
        return note;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }
    public boolean getSilent() {
        return silent;
    }

    public void setSize(int size) {
        this.size = size;
    }
    public int getSize() {
        return size;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getUrl() {
        return url;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }
    public int getVcode() {
        return vcode;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }
    public String getVname() {
        return vname;
    }

}
