/*
 * RecyclerView adapter that shows one row per string in items, inflated from item_pic_check. The
 * overridden create and bind callbacks only forward to the public createHolder and bindHolder.
 */
package com.su.app.cleaner.module.cleanpic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.su.app.cleaner.R;

import java.util.List;

public class PicNameAdapter extends RecyclerView.Adapter<PicNameAdapter.PicNameHolder>{
	private Context context;
	private List<String> items;

	@Override
	public void onBindViewHolder(PicNameHolder holder, int position) {
		bindHolder(holder, position);
	}

	@Override
	public PicNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public PicNameAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	public PicNameHolder createHolder(ViewGroup parent, int viewType) {
		// Inflating with the parent but attachToRoot false applies the parent's layout params
		// while leaving it to RecyclerView to add the row.
		View view = LayoutInflater.from(context).inflate(R.layout.item_pic_check, parent, false);
		return new PicNameHolder(view);
	}

	/**
	 * Each row shows the name string at its position in nameText.
	 */
	public void bindHolder(PicNameHolder holder, int position) {
		holder.nameText.setText(items.get(position));
	}

	@Override
	public int getItemCount() {
		// items must be non-null, because the count and every bind read it directly.
		return items.size();
	}

	/**
	 * Caches the row's text view, which comes from the txt_size id in the row layout.
	 */
	class PicNameHolder extends RecyclerView.ViewHolder{
		TextView nameText;

		public PicNameHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.txt_size);
		}
	}
}
