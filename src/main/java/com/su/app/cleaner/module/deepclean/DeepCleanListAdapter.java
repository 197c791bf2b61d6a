/*
 * Feeds an expandable list with cleanup groups, each holding a list of junk entries, and keeps the
 * host screen's selected-size total in line with the check boxes. Counts and row content are read
 * straight from the shared groups list. Group rows show only a name, while each child row gets an
 * icon and either a check box or a "more" arrow from its entry's junk type. Clicking a box copies
 * its state to the entry and calls updateTotalSize, which reports the new total and redraws.
 * cleanDatabases and hasCheckedCache walk the same list to act on, or query, the checked entries.
 */
package com.su.app.cleaner.module.deepclean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.AnalyticsPostion;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.DeepCleanGroup;
import com.su.app.cleaner.bean.DeepCleanInfo;
import com.su.app.cleaner.bean.DeepCleanType;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.analytics.AnalyticsManager;

import java.util.List;

public class DeepCleanListAdapter extends BaseExpandableListAdapter {
    /**
     * The context is also the callback target: updateTotalSize reports only when it is a
     * DeepCleanActivity.
     */
    private Context context;
    /**
     * Kept by reference, so later changes to the caller's list show up here after
     * notifyDataSetChanged.
     */
    private List<DeepCleanGroup> groups;

    public DeepCleanListAdapter(Context context, List<DeepCleanGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Precondition: each group's entry list is non-null, because its size is read without a
        // check.
        return groups.get(groupPosition).deepCleanInfoList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for no groups, or for a group with a null or empty entry list; an
        // out-of-range childPosition on a non-empty list still throws from List.get.
        if (groups == null || groups.isEmpty())
            return null;
        if (groups.get(groupPosition).deepCleanInfoList == null || groups.get(groupPosition).deepCleanInfoList.isEmpty())
            return null;
        return groups.get(groupPosition).deepCleanInfoList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0; since hasStableIds returns false, the list does not
        // rely on these ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder holder;
        // A new row is inflated once, and its holder is stored as the view tag; a recycled row
        // reuses that tag, so it must hold a ViewGroupHolder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_deep_clean_group, null);
            holder = new ViewGroupHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewGroupHolder) convertView.getTag();

        // An out-of-range position returns the row unchanged, so a recycled row keeps the name it
        // showed before.
        if (groups == null || groups.size() <= groupPosition)
            return convertView;

        holder.tvType.setText(groups.get(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChildHolder holder;
        final DeepCleanInfo info = groups.get(groupPosition).deepCleanInfoList.get(childPosition);
        if (groups == null || groupPosition + 1 > groups.size())
            return null;
        List<DeepCleanInfo> deepCleanInfoList = groups.get(groupPosition).deepCleanInfoList;
        // childPosition + 1 > size means childPosition >= size: with 4 entries, positions 0 to 3
        // pass and position 4 returns null.
        if (deepCleanInfoList == null || childPosition + 1 > deepCleanInfoList.size())
            return null;

        // Same recycling pattern as group rows, but the tag here must hold a ViewChildHolder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_deep_clean_child, null);
            holder = new ViewChildHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewChildHolder) convertView.getTag();

        // Only cache and database entries can be selected for cleaning; the others open a detail list
        switch (info.getJunkType()) {
            // Types are matched as exact strings, so spelling and case count. An unknown type
            // falls to default and keeps the icon and visibilities that the recycled row last had.
            case "Volice":
                holder.logo.setImageResource(R.drawable.ic_deepclean_volice);
                // Each known branch sets both the box and the arrow visibility, because one
                // recycled row can show different types in turn.
                holder.cbCheck.setVisibility(View.GONE);
                holder.ivMore.setVisibility(View.VISIBLE);
                break;
            case "Video":
                holder.logo.setImageResource(R.drawable.ic_deepclean_video);
                holder.cbCheck.setVisibility(View.GONE);
                holder.ivMore.setVisibility(View.VISIBLE);
                break;
            case "Image":
                holder.logo.setImageResource(R.drawable.ic_deepclean_image);
                holder.cbCheck.setVisibility(View.GONE);
                holder.ivMore.setVisibility(View.VISIBLE);
                break;
            case "Audio":
                holder.logo.setImageResource(R.drawable.ic_deepclean_audio);
                holder.cbCheck.setVisibility(View.GONE);
                holder.ivMore.setVisibility(View.VISIBLE);
                break;
            case "Files":
                holder.logo.setImageResource(R.drawable.ic_deepclean_files);
                holder.cbCheck.setVisibility(View.GONE);
                holder.ivMore.setVisibility(View.VISIBLE);
                break;
            case "Cache":
                holder.logo.setImageResource(R.drawable.ic_deepclean_cache);
                holder.cbCheck.setVisibility(View.VISIBLE);
                // The box state is set from the entry before the listener is attached. Setting a
                // new listener replaces the one from an earlier bind, so a recycled box updates
                // only the entry it now shows.
                holder.cbCheck.setChecked(info.isChecked());
                holder.cbCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time onClick runs, the click has already toggled the box, so its
                        // state is the user's new choice.
                        if (v != null && v instanceof CheckBox) {
                            if (((CheckBox) v).isChecked())
                                info.setChecked(true);
                            else
                                info.setChecked(false);

                            // updateTotalSize also calls notifyDataSetChanged, so every visible
                            // row is rebound after each click.
                            updateTotalSize();
                        }
                    }
                });
                holder.ivMore.setVisibility(View.GONE);
                break;
            case "DataBases":
                holder.logo.setImageResource(R.drawable.ic_deepclean_databases);
                holder.cbCheck.setVisibility(View.VISIBLE);
                holder.cbCheck.setChecked(info.isChecked());
                holder.cbCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v != null && v instanceof CheckBox) {
                            if (((CheckBox) v).isChecked())
                                info.setChecked(true);
                            else
                                info.setChecked(false);

                            updateTotalSize();
                        }
                    }
                });
                holder.ivMore.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        holder.tvName.setText(info.getName());
        holder.tvDes.setText(info.getDes());

        holder.tvSize.setText(CleanHelper.getInstance().formatFileSize(info.getFileSize()));

        // Only the last child hides its divider: with 3 entries, positions 0 and 1 show it and
        // position 2 does not.
        holder.divider.setVisibility(childPosition != (groups.get(groupPosition).deepCleanInfoList.size() - 1) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is clickable, including rows that have a check box.
        return true;
    }

    public void updateTotalSize() {
        // In any other host nothing is reported and the list is not redrawn.
        if (context != null && context instanceof DeepCleanActivity) {
            long totalSizes = 0;
            List<DeepCleanInfo> deepCleanInfos;
            // Adds getFileSize of each non-null checked entry in every group. For example, checked
            // entries of 10 and 25 and an unchecked one of 50 give 35. Every entry list must be
            // non-null.
            for (DeepCleanGroup group : groups) {
                deepCleanInfos = group.deepCleanInfoList;
                for (DeepCleanInfo info : deepCleanInfos) {
                    if (info != null && info.isChecked()) {
                        totalSizes = totalSizes + info.getFileSize();
                    }
                }
            }
            ((DeepCleanActivity) context).updateSelectedSize(totalSizes);
            // The redraw comes after the report, so rows are rebound from the flags that were just
            // counted.
            notifyDataSetChanged();
        }
    }

    static class ViewGroupHolder {
        @BindView(R.id.cb_check)
        CheckBox cbCheck;
        @BindView(R.id.tv_type)
        TextView tvType;

        ViewGroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewChildHolder {
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.cb_check)
        CheckBox cbCheck;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.divider)
        View divider;

        ViewChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * For each checked "DataBases" entry, this deletes the path of every junk file under each of
     * its types, empties those file lists, adds the entry's size to the total and sets that size
     * to 0. The returned sum comes from the recorded sizes, not from what the deletions report.
     * For example, checked entries of 40 and 60 return 100, and a repeat call returns 0 for them.
     */
    public long cleanDatabases(String packageName) {
        long totalSizes = 0;
        List<DeepCleanInfo> deepCleanInfos;
        for (DeepCleanGroup group : groups) {
            deepCleanInfos = group.deepCleanInfoList;
            for (DeepCleanInfo info : deepCleanInfos) {
                if (info != null && "DataBases".equals(info.getJunkType()) &&
                        info.isChecked()) {
                    List<DeepCleanType> deepCleanTypes = info.getDeepCleanTypes();
                    for (DeepCleanType deepCleanType : deepCleanTypes) {
                        List<ImageInfo> junkFiles = deepCleanType.getJunkFiles();
                        for (ImageInfo junk : junkFiles) {
                            CleanHelper.getInstance().deleteFiles(junk.getImagePath());
                        }
                        // Emptying the list after the deletes keeps a later pass from deleting the
                        // same paths again.
                        junkFiles.clear();
                    }
                    totalSizes = totalSizes + info.getFileSize();
                    info.setFileSize(0);

                    // The analytics position is chosen by package name, and other packages log
                    // nothing. The event fires once per cleaned entry, not once per call.
                    if ("com.whatsapp".equals(packageName)) {
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_WHATSAPP_DATABASE);
                    } else if ("jp.naver.line.android".equals(packageName)) {
                        AnalyticsManager.getInstance().trackPosition(AnalyticsPostion.POSITION_SPECIAL_CLEAN_LINE_DATABASE);
                    }
                }
            }
        }
        return totalSizes;
    }

    /**
     * Returns true if any non-null "Cache" entry is checked, and false when there are no groups.
     * It keeps looping after a match, so every entry is visited on each call.
     */
    public boolean hasCheckedCache() {
        List<DeepCleanInfo> deepCleanInfos;
        boolean result = false;
        for (DeepCleanGroup group : groups) {
            deepCleanInfos = group.deepCleanInfoList;
            for (DeepCleanInfo info : deepCleanInfos) {
                if (info != null && "Cache".equals(info.getJunkType()) &&
                        info.isChecked()) {
                    result = true;
                }
            }
        }
        return result;
    }
}
