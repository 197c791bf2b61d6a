/*
 * Callback interface that delivers each updated NoxMemoryInfo to its implementer.
 */
package com.su.app.cleaner.module.cleanapp.listener;

import com.ralrilor.app.cleaner.model.NoxMemoryInfo;

/**
 * Receives each updated NoxMemoryInfo.
 */
public interface NoxMemoryInfoListener {
	void onMemoryInfoChanged(NoxMemoryInfo info);
}
