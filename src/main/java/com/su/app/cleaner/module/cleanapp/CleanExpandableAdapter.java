/*
 * Turns a list of CleanType groups into a two-level expandable list in which a group with items
 * gets exactly one child row. That row is a nested CacheExpandableListView, driven by a
 * CleanListAdapter, that shows all the group's items. Group rows show the name, the size once
 * scanning ends, the arrow, a spinner while scanning and a three-state checkbox. Selection changes
 * come from the group checkbox or from the nested adapter through the CleanCallback methods; each
 * path adjusts selectedSize and selectedCount and then calls refreshTotalSize. The childAdapter
 * field is shared state: it holds the nested adapter most recently created or rebound, and it is
 * refreshed after group-level changes.
 */
package com.su.app.cleaner.module.cleanapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.Cache;
import com.ralrilor.app.cleaner.model.CleanItem;
import com.ralrilor.app.cleaner.model.CleanType;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.CleanConfirmHelper;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.common.widget.CacheExpandableListView;

import java.util.List;

public class CleanExpandableAdapter extends BaseExpandableListAdapter implements CleanListAdapter.CleanCallback {
	private CleanFilesActivity activity;
	private LayoutInflater inflater;
	private List<CleanType> cleanTypes;
	private SizeChangeListener listener;
	/**
	 * A single Animation instance is shared by the spinner of every group row that is still
	 * scanning.
	 */
	private Animation rotateAnimation;
	/**
	 * For groups of these two types, each item's cleanAction is cast to a List<Cache>, so
	 * selectedCount counts cache entries; other types count a selected item as 1.
	 */
	public static final int TYPE_PRIMARY = 0;
	public static final int TYPE_SECONDARY = 1;
	/**
	 * Set in getChildView to the adapter of the child row bound last, so it reflects only one
	 * group at a time.
	 */
	private CleanListAdapter childAdapter;

	public CleanExpandableAdapter(CleanFilesActivity activity, List<CleanType> cleanTypes,
			SizeChangeListener listener) {
		this.activity = activity;
		this.cleanTypes = cleanTypes;
		this.listener = listener;
		inflater = LayoutInflater.from(activity);
		rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.view_round_rotate);
		// A linear interpolator keeps the spin at a constant speed instead of easing in and out on
		// each cycle.
		rotateAnimation.setInterpolator(new LinearInterpolator());
	}

	@Override
	public int getGroupCount() {
		return cleanTypes == null ? 0 : cleanTypes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// all items of a group are shown in one nested list
		return cleanTypes.get(groupPosition).cleanItems.size() > 0 ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return cleanTypes.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return cleanTypes.get(groupPosition).cleanItems.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Besides returning the position as the id, this refreshes the current nested adapter
		// whenever the list asks for a group id.
		if (childAdapter != null) {
			childAdapter.notifyDataSetChanged();
		}
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	class GroupViewHolder {
		TextView titleView;
		ImageView arrowView;
		TextView sizeView;
		CheckBox checkBox;
		ImageView progressIcon;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Returns null for an empty list or a position past the end, e.g. position 3 with only 3
		// groups.
		if (cleanTypes == null || cleanTypes.isEmpty() || cleanTypes.size() - 1 < groupPosition) {
			return null;
		}
		final CleanType cleanType = cleanTypes.get(groupPosition);
		if (cleanType == null) {
			return null;
		}
		View convertView2 = convertView;
		GroupViewHolder viewHolder;
		// Standard holder pattern: views are looked up once per inflated row and cached in the tag
		// for reuse.
		if (convertView2 == null) {
			convertView2 = inflater.inflate(R.layout.parent_item, null);
			viewHolder = new GroupViewHolder();
			viewHolder.titleView = convertView2.findViewById(R.id.parent_title);
			viewHolder.arrowView = convertView2.findViewById(R.id.img_arrow);
			viewHolder.sizeView = convertView2.findViewById(R.id.txt_size);
			viewHolder.checkBox = convertView2.findViewById(R.id.cb_check);
			viewHolder.progressIcon = convertView2.findViewById(R.id.img_waiting);
			convertView2.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView2.getTag();
		}
		viewHolder.titleView.setText(cleanType.typeName);
		// Left blank until this group's scan has finished.
		viewHolder.sizeView.setText(cleanType.isScanFinished ? CleanHelper.getInstance().formatSize(cleanType.totalSize) : "");
		if (isExpanded) {
			viewHolder.arrowView.setImageResource(R.drawable.parent_dic_on);
		} else {
			viewHolder.arrowView.setImageResource(R.drawable.parent_dic_off);
		}
		// The listener is reinstalled on every bind because recycled rows must capture the
		// cleanType now being shown, not the one from their previous binding.
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox ckBox = (CheckBox) v;
				for (CleanItem item : cleanType.cleanItems) {
					if (ckBox.isChecked()) {
						item.selectedSize = item.totalSize;
						cleanType.selectedSize = cleanType.totalSize;
						// The codes 0 and 2 passed here match the checkstatus codes set below: 0
						// is all selected, 2 is none.
						item.setCleanType(0);
					} else {
						item.selectedSize = 0;
						cleanType.selectedSize = 0;
						item.setCleanType(2);
					}
					if (cleanType.type == TYPE_PRIMARY || cleanType.type == TYPE_SECONDARY) {
						// For example, checking a group whose items hold 3 and 2 caches gives
						// counts of 3 and 2 and clears ignoreClean on all five caches.
						item.selectedCount = ckBox.isChecked() ? ((List<Cache>) item.cleanAction).size() : 0;
						for (Cache cache : ((List<Cache>) item.cleanAction)) {
							cache.ignoreClean = !ckBox.isChecked();
						}
					} else {
						item.selectedCount = ckBox.isChecked() ? 1 : 0;
					}
				}
				// Clicking the group can only produce all (0) or none (2), never partial (1).
				cleanType.checkstatus = ckBox.isChecked() ? 0 : 2;
				// The total is pushed to the listener first; notifyDataSetChanged then redraws the
				// group rows, and the nested adapter is refreshed separately because it owns the
				// item rows.
				refreshTotalSize();
				notifyDataSetChanged();
				if (null != childAdapter) {
					childAdapter.notifyDataSetChanged();
				}
			}
		});
		// In helper state 1, the checkbox appears only for finished groups, with the scan-finish
		// drawable; in any other state it shows checkstatus.
		if (activity.cleanFileHelper.getState() == 1) {
			if (cleanType.isScanFinished) {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.checkBox.setButtonDrawable(R.drawable.icon_item_scan_finish);
			} else {
				viewHolder.checkBox.setVisibility(View.INVISIBLE);
			}
		} else {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			// 0: all selected, 1: partly selected, 2: none selected
			switch (cleanType.checkstatus) {
				case 0:
					viewHolder.checkBox.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
					viewHolder.checkBox.setChecked(true);
					break;
				case 2:
					viewHolder.checkBox.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
					viewHolder.checkBox.setChecked(false);
					break;
				// Only the drawable changes for the partial state, so the checked flag keeps
				// whatever value it had before.
				case 1:
					viewHolder.checkBox.setButtonDrawable(R.drawable.check_part_blue);
					break;
				default:
					break;
			}
		}
		// The tap target grows by 10dp so the small checkbox is easier to hit.
		CleanConfirmHelper.expandTouchArea(viewHolder.checkBox, (int) DensityUtils.dpToPx(10f));
		if (cleanType.isScanFinished) {
			viewHolder.progressIcon.clearAnimation();
			viewHolder.progressIcon.setVisibility(View.GONE);
		} else {
			viewHolder.progressIcon.setAnimation(rotateAnimation);
			viewHolder.progressIcon.setVisibility(View.VISIBLE);
		}
		// The bound row view is recorded on the group itself.
		cleanType.groupView = convertView2;
		if (null != childAdapter) {
			childAdapter.notifyDataSetChanged();
		}
		return convertView2;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		List<CleanItem> cleanItems = cleanTypes.get(groupPosition).cleanItems;
		if (cleanItems == null || cleanItems.size() < 1) {
			return null;
		}
		CleanItem cleanItem = cleanItems.get(childPosition);
		if (cleanItem == null) {
			return null;
		}
		View convertView2 = convertView;
		if (convertView2 == null) {
			// A nested list is built only when no recycled view exists; a reused view already
			// holds a CleanListAdapter, which the else branch fetches and points at this group's
			// items.
			CacheExpandableListView childListView = new CacheExpandableListView(activity);
			childListView.setDivider(activity.getResources().getDrawable(R.drawable.list_divider));
			childListView.setChildDivider(activity.getResources().getDrawable(R.drawable.list_divider));
			childListView.setDividerHeight(activity.getResources().getDimensionPixelOffset(R.dimen.len_2));
			childListView.setGroupIndicator(null);
			childAdapter = new CleanListAdapter(activity, cleanItems, this);
			childListView.setAdapter(childAdapter);
			childAdapter.notifyDataSetChanged();
			convertView2 = childListView;
		} else {
			childAdapter = (CleanListAdapter) ((CacheExpandableListView) convertView2).getExpandableListAdapter();
			childAdapter.setItems(cleanItems);
			childAdapter.notifyDataSetChanged();
			// A layout pass is requested because the new group may have a different number of
			// items, so the nested list's height has to be measured again.
			convertView2.requestLayout();
		}
		return convertView2;
	}

	@Override
	public void onChildCheckChanged(int groupPosition, int childPosition, boolean isChecked, long size) {
		// Events for groups or items that are no longer in the list are ignored.
		if (cleanTypes.size() - 1 < groupPosition) {
			return;
		}
		CleanType tempCleanType = cleanTypes.get(groupPosition);
		if (tempCleanType != null && tempCleanType.cleanItems.size() - 1 < childPosition) {
			return;
		}
		CleanItem child = tempCleanType.cleanItems.get(childPosition);
		// size is the amount for one entry toggled in the nested list; e.g. an item at
		// selectedSize 100 with count 3, unchecked with size 30, becomes 70 and 2, and the group
		// drops by 30.
		if (isChecked) {
			child.selectedCount++;
			child.selectedSize += size;
			tempCleanType.selectedSize += size;
		} else {
			child.selectedSize -= size;
			tempCleanType.selectedSize -= size;
			child.selectedCount--;
		}
		// The updated group is passed to CleanFileHelper.updateCheckStatus before the redraw, so
		// the group row draws with its result.
		CleanFileHelper.updateCheckStatus(tempCleanType);
		notifyDataSetChanged();
		refreshTotalSize();
	}

	@Override
	public void onGroupCheckChanged(int groupPosition, boolean isChecked, CleanItem cleanItem) {
		if (groupPosition >= cleanTypes.size()) {
			return;
		}
		CleanType tempCleanType = cleanTypes.get(groupPosition);
		if (isChecked) {
			// The item's previous partial selection is removed first so it is not counted twice;
			// e.g. a group at 500 with an item at 40 of 100 becomes 500 − 40 + 100 = 560.
			tempCleanType.selectedSize -= cleanItem.selectedSize;
			cleanItem.selectedSize = cleanItem.totalSize;
			tempCleanType.selectedSize += cleanItem.selectedSize;
			if (tempCleanType.type == TYPE_PRIMARY || tempCleanType.type == TYPE_SECONDARY) {
				cleanItem.selectedCount = ((List<Cache>) cleanItem.cleanAction).size();
			}else {
				cleanItem.selectedCount = 1;
			}
		} else {
			// Unchecking subtracts whatever part of the item was selected and then zeroes it.
			tempCleanType.selectedSize -= cleanItem.selectedSize;
			cleanItem.selectedSize = 0;
			cleanItem.selectedCount = 0;
		}
		CleanFileHelper.updateCheckStatus(tempCleanType);
		notifyDataSetChanged();
		refreshTotalSize();
	}

	public void refreshTotalSize() {
		long totalSize = 0;
		// Sums selectedSize over every group and reports the result; listener is called without a
		// null check, so it must be supplied to the constructor.
		for (CleanType cType : cleanTypes) {
			totalSize += cType.selectedSize;
		}
		listener.onSelectedSizeChanged(totalSize);
	}

	public interface SizeChangeListener {
		void onSelectedSizeChanged(long size);
	}
}
