/*
 * Receives progress as a delta with scan state and released memory, plus per-item updates.
 */
package com.su.app.cleaner.common.listener;

import com.ralrilor.app.cleaner.model.MemoryBean;

/**
 * @desc 清理状态回调
 */

public interface CleanStateListener {
    void onCleanProgress(int deltaProgress, boolean scanFinished, long releaseMemory);
    void onMemoryItemUpdated(MemoryBean bean, int delta);
}
