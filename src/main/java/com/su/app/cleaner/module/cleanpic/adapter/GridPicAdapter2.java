/*
 * Shows one group of images as a grid with sticky headers. Each cell loads its picture through
 * GlideHelper, shows a checkbox, and shows a badge on the image marked as most similar. A checkbox
 * tap or a long press on the picture toggles the image's checked flag and updates this group's
 * selection list from PicScanManager. The change is then posted as a PicCheckEvent, and every
 * GridItemHolder subscribes and updates its checkbox when the event's image ID matches the image
 * it last bound. A plain tap opens DelPicDetailActivity at this group and position.
 */
package com.su.app.cleaner.module.cleanpic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.eventbus.PicCheckEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.glide.GlideHelper;
import com.su.app.cleaner.module.cleanpic.DelPicDetailActivity;
import com.su.app.cleaner.module.cleanpic.PicScanManager;
import com.su.app.cleaner.module.cleanpic.stickyheaders.StickyHeaderSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GridPicAdapter2 extends BaseAdapter implements StickyHeaderSource {
	private Context context;
	/**
	 * Holds the same list object that PicScanManager.selectedImages keeps for groupIndex, so adds
	 * and removes here change that shared selection directly.
	 */
	private List<ImageInfo> checkedImages;
	private List<ImageInfo> images;
	private int groupIndex;
	private GridView gridView;
	private boolean selectionMode = false;
	private LayoutInflater inflater;
	/**
	 * One holder is appended for each newly inflated cell; recycled cells reuse the holder in
	 * their tag and are not added again.
	 */
	public ArrayList<GridItemHolder> holders = new ArrayList<>();
	/**
	 * Overwritten on every getView call, which is why the listeners capture the local checkBox and
	 * imageInfo instead of reading this field later.
	 */
	private GridItemHolder currentHolder;
	private boolean initFlag = false;
	public GridPicAdapter2(Context context, List<ImageInfo> images, GridView gridView, int groupIndex) {
		this.context = context;
		this.images = images;
		inflater = LayoutInflater.from(context);
		this.gridView = gridView;
		this.groupIndex = groupIndex;
		checkedImages = PicScanManager.selectedImages.get(groupIndex);

	}


	/**
	 * Stores the selection mode flag and refreshes the grid.
	 */
	public void setSelectionMode(boolean mode) {
		selectionMode = mode;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageInfo imageInfo = images.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_grid_common_pic, null);
			currentHolder = new GridItemHolder(convertView);
			convertView.setTag(currentHolder);
			holders.add(currentHolder);
		} else {
			currentHolder = (GridItemHolder) convertView.getTag();
		}
		// The size label is hidden in every cell, and the badge shows only for the image whose
		// isMaxSimilar is true.
		currentHolder.sizeText.setVisibility(View.GONE);
		currentHolder.badgeView.setVisibility(imageInfo.isMaxSimilar() ? View.VISIBLE : View.GONE);

		final CheckBox checkBox = currentHolder.checkBox;
		// Setting the state in code does not fire the click listener, so rebinding a recycled cell
		// cannot toggle the image by accident.
		checkBox.setChecked(imageInfo.isChecked());
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The CheckBox has already flipped itself when onClick runs, so flipping the model
				// keeps both in step: unchecked becomes checked and the image is added to
				// checkedImages.
				imageInfo.setChecked(!imageInfo.isChecked());
				if (imageInfo.isChecked()) {
					checkedImages.add(imageInfo);
				} else {
					checkedImages.remove(imageInfo);
				}
				// Every registered holder gets this event, so other cells bound to the same image
				// ID, even in another grid, refresh their checkbox as well.
				EventBus.getDefault().post(new PicCheckEvent(imageInfo.getImageID(), imageInfo.isChecked()));
			}
		});
		currentHolder.picView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				imageInfo.setChecked(!imageInfo.isChecked());
				// A long press does not toggle the CheckBox itself, so its state is copied from
				// the model here.
				checkBox.setChecked(imageInfo.isChecked());
				if (imageInfo.isChecked()) {
					checkedImages.add(imageInfo);
				} else {
					checkedImages.remove(imageInfo);
				}
				EventBus.getDefault().post(new PicCheckEvent(imageInfo.getImageID(), imageInfo.isChecked()));
				// Returning true consumes the long press, so the view's click handling does not
				// run on release.
				return true;
			}
		});


		currentHolder.picView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, DelPicDetailActivity.class);
				intent.putExtra("index", groupIndex);
				// Listeners are replaced on each bind, so a recycled cell opens the position it
				// shows now, not the one it was created for.
				intent.putExtra("position", position);
				context.startActivity(intent);
			}
		});


		String path = "camera_default";
		if (images != null && images.size() > position) {
			path = images.get(position).getImagePath();
		}
		GlideHelper.with(context)
				.load(path)
				.placeholder(R.drawable.default_img)
				.error(R.drawable.default_img)
				.into(currentHolder.picView);

		// Records the bound image so onOptPicCheckEvent can match events by ID, and it is replaced
		// whenever the cell is recycled.
		currentHolder.imageInfo = imageInfo;
		return convertView;
	}



	public static class HeaderHolder {
		public TextView headerText;
	}


	public static class GridItemHolder {
		public ImageView picView;
		public CheckBox checkBox;
		public TextView sizeText;
		public ImageView badgeView;
		ImageInfo imageInfo;

		public GridItemHolder(View itemView) {
			// The guard keeps a holder from registering twice with the default bus.
			if(!EventBus.getDefault().isRegistered(this)){
				EventBus.getDefault().register(this);
			}
			picView = (ImageView) itemView.findViewById(R.id.iv_pic);
			checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
			sizeText = (TextView) itemView.findViewById(R.id.tv_media_size);
			badgeView = (ImageView) itemView.findViewById(R.id.iv_similar_best);
		}
		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onOptPicCheckEvent(PicCheckEvent pce){
			// Example: an event with ID 42 that is checked updates only holders whose image has ID
			// 42, and holders not yet bound (imageInfo null) ignore it.
			if(pce != null && imageInfo != null && pce.getImageID() == imageInfo.getImageID() ){
				imageInfo.setChecked(pce.isChecked());
				checkBox.setChecked(imageInfo.isChecked());
			}
		}
	}

	@Override
	public long getHeaderId (int position) {
		// The header id is the image's similarity index, so images with equal index get equal ids.
		return images.get(position).getSimilarIndex();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder headerHolder;
		View header;
		if (convertView == null) {
			headerHolder = new HeaderHolder();
			header = inflater.inflate(R.layout.album_header, parent, false);
			headerHolder.headerText = (TextView) header.findViewById(R.id.header);
			header.setTag(headerHolder);
		} else {
			headerHolder = (HeaderHolder) convertView.getTag();
			header = convertView;
		}
		// The header shows the group size stored on the image at this position, formatted by
		// CleanHelper into the similar-group string.
		headerHolder.headerText.setText(context.getString(R.string.similar_group_total_size, CleanHelper.getInstance().formatSize(images.get(position).getGroupSize())));
		return header;
	}
}
