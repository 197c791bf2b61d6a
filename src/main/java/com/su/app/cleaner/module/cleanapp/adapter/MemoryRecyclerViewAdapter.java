/*
 * Shows MemoryBean entries as rows with an icon, a name, an optional size and a checkbox. A
 * checkbox click stores the new state on the bean and forwards the position, the state and the
 * size to CleanStateListener; a row click forwards the bean and its position. Because the checked
 * state lives on the bean, a reused holder shows the right box after rebinding.
 */
package com.su.app.cleaner.module.cleanapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.listener.CleanStateListener;
import com.su.app.cleaner.common.utils.DeviceUtils;

import java.util.List;

public class MemoryRecyclerViewAdapter extends RecyclerView.Adapter {
	private List<MemoryBean> beans;
	private CleanStateListener listener;

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.logo)
		ImageView logo;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_size)
		TextView tvSize;
		@BindView(R.id.cb_check)
		CheckBox cbCheck;
		/**
		 * This field hides RecyclerView.ViewHolder's own itemView but is set to the same view in
		 * the constructor.
		 */
		public View itemView;

		ViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			// Fills the @BindView fields through the generated ViewHolder_ViewBinding class.
			ButterKnife.bind(this, itemView);
		}
	}

	public MemoryRecyclerViewAdapter(List<MemoryBean> beans, CleanStateListener listener) {
		this.beans = beans;
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_memory_list, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final MemoryRecyclerViewAdapter.ViewHolder viewHolder = (MemoryRecyclerViewAdapter.ViewHolder) holder;
		final MemoryBean bean = beans.get(position);
		viewHolder.logo.setImageDrawable(bean.icon);
		// A null or empty name is shown as an empty string.
		viewHolder.tvName.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
		// DeviceUtils decides whether size text is shown at all; when it is hidden, the size is
		// still passed to the listener on check.
		if (DeviceUtils.shouldHideMemorySize()) {
			viewHolder.tvSize.setVisibility(View.GONE);
		} else {
			viewHolder.tvSize.setVisibility(View.VISIBLE);
			viewHolder.tvSize.setText(CleanHelper.getInstance().formatSize(bean.size));
		}
		// The checkbox is restored from the bean because holders are reused across positions;
		// setChecked does not fire the click listener set below.
		viewHolder.cbCheck.setChecked(bean.isChecked);
		viewHolder.cbCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox box = (CheckBox) v;
				// The bean is updated before the listener is told, so rebinding later shows the
				// new state.
				bean.isChecked = box.isChecked();
				if (listener != null) {
					listener.onCleanProgress(position, bean.isChecked, bean.size);
				}
			}
		});
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onMemoryItemUpdated(bean, position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return beans.size();
	}
}
