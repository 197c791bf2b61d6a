/*
 * Event that carries a finished deep scan's total size, its result groups and a randomKey value.
 */
package com.ralrilor.app.cleaner.model.eventbus;

import com.su.app.cleaner.bean.DeepCleanGroup;

import java.util.List;

public class DeepCleanScanFinishedEvent {

    public long totalSize;

    public List<DeepCleanGroup> deepCleanGroups;

    public int randomKey;


}
