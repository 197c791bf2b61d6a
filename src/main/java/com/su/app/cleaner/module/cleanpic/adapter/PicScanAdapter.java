/*
 * Lists the picture scan categories, one row each, with the category name, the number of images
 * found and a status icon. The icon spins on a waiting image until the category's scanFinished is
 * set, then shows a static more icon. Tapping a row passes the view and its PicType to the
 * optional ViewDataListener. One rotation Animation loaded in the constructor is shared by all
 * rows.
 */
package com.su.app.cleaner.module.cleanpic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.ralrilor.app.cleaner.model.PicType;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.listener.ViewDataListener;

import java.util.List;

public class PicScanAdapter extends RecyclerView.Adapter<ScanItemViewHolder> {
	private Context context;
	private LayoutInflater inflater;
	private List<PicType> picTypes;
	private Animation rotateAnimation;
	/**
	 * Optional: while it is null, row taps are ignored.
	 */
	private ViewDataListener listener = null;

	@Override
	public void onBindViewHolder(ScanItemViewHolder holder, int position) {
		bindHolder(holder, position);
	}

	@Override
	public ScanItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public PicScanAdapter(Context context, List<PicType> picTypes){
		this.context = context;
		this.picTypes = picTypes;
		inflater = LayoutInflater.from(context);
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.view_round_rotate);
		// A linear interpolator makes the waiting icon turn at a steady speed instead of easing in
		// and out.
		rotateAnimation.setInterpolator(new LinearInterpolator());
	}

	public void setListener(ViewDataListener listener){
		this.listener = listener;
	}

	public ScanItemViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_pic_scan, parent, false);
		return new ScanItemViewHolder(view);
	}

	public void bindHolder(ScanItemViewHolder holder, int position) {
		final PicType picType = picTypes.get(position);
		holder.nameText.setText(picType.name);
		// A category with no list yet shows "0"; otherwise the list size is used, for example 12
		// found images give 12.
		holder.desText.setText(context.getString(R.string.clean_item_des,null == picType.imageInfos?"0":picType.imageInfos.size()));
		holder.moreIcon.setImageResource(picType.scanFinished ? R.drawable.more_selector: R.drawable.waiting);
		if(picType.scanFinished)
		{
			// Rows are recycled, so a holder that last showed an unfinished category may still
			// carry the rotation and must have it cleared.
			holder.moreIcon.clearAnimation();
			holder.moreIcon.setImageResource(R.drawable.more_selector);
		}
		else
		{
			holder.moreIcon.setImageResource(R.drawable.waiting);
			// Every waiting row is given the same Animation object rather than a separate copy.
			holder.moreIcon.setAnimation(rotateAnimation);
		}

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener != null){
					listener.onViewAction(view,picType);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return picTypes.size();
	}
}
