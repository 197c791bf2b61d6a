/*
 * Lists MemoryBean entries with an icon and a name in one of two modes fixed when the adapter is
 * constructed. In edit mode each row shows a checkbox and reports toggles; otherwise it shows a
 * delete icon and reports clicks. Both go to WhiteListListener with the row position.
 */
package com.su.app.cleaner.module.cleanapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.module.cleanapp.listener.WhiteListListener;

import java.util.List;

public class WhiteListAdapter extends RecyclerView.Adapter {
	private List<MemoryBean> beans;
	/**
	 * Fixed at construction with no setter, so switching modes needs a new adapter.
	 */
	private boolean editMode;
	public WhiteListListener listener;

	static class WhiteListViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView nameView;
		ImageView deleteView;
		CheckBox checkBox;

		public WhiteListViewHolder(View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.iv_icon);
			nameView = itemView.findViewById(R.id.tv_name);
			deleteView = itemView.findViewById(R.id.iv_delete);
			checkBox = itemView.findViewById(R.id.cb_white_app);
		}
	}

	public WhiteListAdapter(List<MemoryBean> beans, boolean editMode) {
		this.beans = beans;
		this.editMode = editMode;
	}

	public void setListener(WhiteListListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_white_list, null);
		return new WhiteListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		WhiteListViewHolder viewHolder = (WhiteListViewHolder) holder;
		final MemoryBean bean = beans.get(position);
		viewHolder.nameView.setText(bean.name);
		viewHolder.icon.setImageDrawable(bean.icon);
		// Each branch sets the visibility of both controls, so a recycled row never shows both the
		// checkbox and the delete icon.
		if (editMode) {
			viewHolder.deleteView.setVisibility(View.GONE);
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						CheckBox cbBox = (CheckBox) v;
						// The state is stored on the bean so the checkbox shows it again when the
						// row is rebound; this happens only when a listener is set.
						bean.isChecked = cbBox.isChecked();
						listener.onItemCheckChanged(position, cbBox.isChecked());
					}
				}
			});
			// Applied after the listener is attached; setChecked does not trigger an
			// OnClickListener, so rebinding reports nothing.
			viewHolder.checkBox.setChecked(bean.isChecked);
		} else {
			viewHolder.deleteView.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setVisibility(View.GONE);
			viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// Reports only the position; removing the entry and notifying the adapter
						// are left to the listener.
						listener.onDeleteClicked(position);
					}
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		return beans.size();
	}
}
