/*
 * Mutable holder for one native ad, with a plain getter and setter for each field and no checks.
 */
package com.ralrilor.app.cleaner.model;

import com.talvirio.sdk.export.entity.AiadNative;

/**
 * The clean-result screen's cached native ad: the ad, whether it was shown, and when it loaded.
 */
public class NoxAdBean {

    private AiadNative aiadNative;
    /**
     * Stays false, and showTime stays 0, until a setter is called.
     */
    private boolean showed;
    private long showTime;

    public AiadNative getAiadNative() {
        return aiadNative;
    }

    public void setAiadNative(AiadNative aiadNative) {
        this.aiadNative = aiadNative;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
