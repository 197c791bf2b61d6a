/*
 * WhiteListAdapter sends a row position here on delete clicks and checkbox toggles.
 */
package com.su.app.cleaner.module.cleanapp.listener;

public interface WhiteListListener {
	void onDeleteClicked(int position);

	void onItemCheckChanged(int position, boolean isChecked);
}
