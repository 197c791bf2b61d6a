/*
 * Butter Knife view binding for MemoryRecyclerViewAdapter.ViewHolder. The constructor looks up
 * four required views by id, casts each to its type and stores it in the holder's fields; unbind
 * clears those fields again.
 */
package com.su.app.cleaner.module.cleanapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.su.app.cleaner.R;

public class MemoryRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
	private MemoryRecyclerViewAdapter.ViewHolder target;

	@UiThread
	public MemoryRecyclerViewAdapter$ViewHolder_ViewBinding(MemoryRecyclerViewAdapter.ViewHolder target, View source) {
		this.target = target;

		// If the id is missing or the view has the wrong type, findRequiredViewAsType throws, and
		// the quoted text names the field in the error.
		target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
		target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MemoryRecyclerViewAdapter.ViewHolder target = this.target;
		// target is nulled on the first unbind, so a second call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.logo = null;
		target.tvName = null;
		target.tvSize = null;
		target.cbCheck = null;
	}
}
