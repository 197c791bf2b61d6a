/*
 * Callbacks for cleaning finished, a list loaded with any element type, and path changes.
 */
package com.su.app.cleaner.module.cleanapp.listener;

import java.util.List;

public interface CleanCallback {
	void onCleanFinished();

	<T> void onListLoaded(List<T> beans);

	void onPathChanged(String path);
}
