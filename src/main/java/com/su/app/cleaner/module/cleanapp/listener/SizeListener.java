/*
 * A single callback that reports a changed size as a long.
 */
package com.su.app.cleaner.module.cleanapp.listener;

public interface SizeListener {
	void onSizeChanged(long size);
}
