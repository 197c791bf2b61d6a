/*
 * Delivers a NoxMemoryInfo once memory information has been loaded.
 */
package com.su.app.cleaner.module.cleanapp.listener;

import com.ralrilor.app.cleaner.model.NoxMemoryInfo;

public interface MemoryInfoCallback {
	void onMemoryInfoLoaded(NoxMemoryInfo info);
}
