/*
 * Public-field holder. percent and percentStr are set separately, and nothing keeps them
 * consistent.
 */
package com.ralrilor.app.cleaner.model;

import com.su.app.cleaner.dao.CleanPhoneItem;

/**
 * Memory in use as a fraction and as "NN%", with the last memory clean record it allowed for.
 */
public class NoxMemoryInfo {
    public CleanPhoneItem cleanPhoneItem;
    public float percent;
    public String percentStr;

    public NoxMemoryInfo() {
    }
}
