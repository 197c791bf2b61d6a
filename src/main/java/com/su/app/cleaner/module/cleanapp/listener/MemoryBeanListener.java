/*
 * Receives a MemoryBean when its row is checked or clicked.
 */
package com.su.app.cleaner.module.cleanapp.listener;

import com.ralrilor.app.cleaner.model.MemoryBean;

public interface MemoryBeanListener {
	void onItemChecked(MemoryBean bean);

	void onItemClicked(MemoryBean bean);
}
