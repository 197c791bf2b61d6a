/*
 * Feeds an ExpandableListView with cleanup groups (CleanItem rows) and, under some groups, child
 * Cache rows, each showing a name, a formatted size and a check box. Groups in the cache or
 * residue part get an expand indicator and a three-state box computed from selectedCount against
 * the number of children; other groups get a plain box where selectedCount 1 means checked.
 * Children exist only for groups whose cleanAction is a List. Each check-box tap writes the new
 * state into the shared CleanItem or Cache objects and reports it through CleanCallback. List
 * groups and children then call notifyDataSetChanged, so every row redraws from the changed model.
 */
package com.su.app.cleaner.module.cleanapp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.Cache;
import com.ralrilor.app.cleaner.model.CleanItem;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.CleanConfirmHelper;
import com.su.app.cleaner.common.utils.DensityUtils;

import java.util.List;

public class CleanListAdapter extends BaseExpandableListAdapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Held by reference, not copied, and the click listeners below change these objects in place.
     * A null list gives zero groups in getGroupCount, but the other methods index it without a
     * null check.
     */
    private List<CleanItem> items;
    private CleanCallback callback;
    private Context context;
    private LayoutInflater inflater;

    public CleanListAdapter(Context context, List<CleanItem> items, CleanCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Only a List cleanAction yields children, so a group holding a String description or null
        // shows as a row with nothing to expand.
        CleanItem item = items.get(i);
        if (item.cleanAction != null && item.cleanAction instanceof List) {
            return ((List)items.get(i).cleanAction).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return items.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // Casts without checking. This relies on the list view asking only for child positions
        // below getChildrenCount, which is 0 for any group without a List.
        return ((List)items.get(i).cleanAction).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are just positions, which matches hasStableIds returning false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View view, ViewGroup viewGroup) {
        final CleanItem item = items.get(i);
        GroupViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so the root's layout parameters from XML are not applied.
            view = inflater.inflate(R.layout.clean_item_group, null);
            holder = new GroupViewHolder();
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.logoView = view.findViewById(R.id.logo);
            holder.descView = view.findViewById(R.id.tv_des);
            holder.sizeView = view.findViewById(R.id.tv_size);
            holder.checkBox = view.findViewById(R.id.cb_check);
            holder.indicatorView = view.findViewById(R.id.clean_item_indicator);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        // Hidden first so a recycled row that showed a description does not keep it. Only the
        // pIndex 5 branch below turns it back on.
        holder.descView.setVisibility(View.GONE);
        if (item.getPIndex() == CleanFileHelper.PART_CACHE || item.getPIndex() == CleanFileHelper.PART_RESIDUE) {
            // Groups with children: expandable, tri-state check box
            holder.nameView.setText(item.name);
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.logoView.setImageDrawable(
                    (item.icon != null) ? item.icon : context.getResources().getDrawable(R.drawable.ic_launcher_background));
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.indicatorView.setImageDrawable(
                    isExpanded ? context.getResources().getDrawable(R.drawable.fold) : context.getResources().getDrawable(R.drawable.expand));
            // Sets both the box state and its listener, which toggles every child at once.
            updateGroupCheckBox(holder.checkBox, item);
        } else {
            // For this part cleanAction is read as a String description rather than a child list.
            // An empty or null string leaves the description hidden.
            if (item.getPIndex() == 5) {
                String desc = (String) item.cleanAction;
                if (!TextUtils.isEmpty(desc)) {
                    holder.descView.setVisibility(View.VISIBLE);
                    holder.descView.setText(desc);
                } else {
                    holder.descView.setVisibility(View.GONE);
                }
            }
            holder.indicatorView.setVisibility(View.GONE);

            holder.nameView.setText(item.name);
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.logoView.setImageDrawable(
                    (item.icon != null) ? item.icon : context.getResources().getDrawable(R.drawable.ic_launcher_background));
            holder.checkBox.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
            // selectedCount acts as a 0/1 flag for these childless groups. Any value other than 1
            // shows as unchecked.
            holder.checkBox.setChecked(item.selectedCount == 1);
            // Set on every bind, so a recycled box acts on the item it now shows. setChecked above
            // does not fire this listener, so binding never reports a change.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox)view;
                    cb.setChecked(cb.isChecked());
                    // Unlike the list-group listener, this does not call notifyDataSetChanged.
                    // Redrawing is left to whatever the callback does.
                    item.selectedCount = cb.isChecked() ? 1 : 0;
                    callback.onGroupCheckChanged(item.getPIndex(), cb.isChecked(), item);
                }
            });
        }

        // Runs for both branches, so size text is always refreshed on a recycled row.
        holder.sizeView.setText(CleanHelper.getInstance().formatSize(item.totalSize));
        return view;
    }

    /**
     * Picks one of three states from selectedCount. At 0 or less the box is unchecked. Between 0
     * and the child count it uses the partial drawable; for example, 2 of 3 selected shows it. At
     * the child count or more it is checked. A null cleanAction is shown checked without reading
     * the count.
     */
    private void updateGroupCheckBox(final CheckBox checkBox, final CleanItem item) {
        if (item.cleanAction == null) {
            checkBox.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
            checkBox.setChecked(true);
            return;
        }

        if (item.selectedCount <= 0) {
            checkBox.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
            checkBox.setChecked(false);
        } else if (item.selectedCount < ((List)item.cleanAction).size()) {
            // The checked flag is not set here, so it keeps its previous value. That value decides
            // whether the next tap selects all children or clears them.
            checkBox.setButtonDrawable(R.drawable.check_part_blue);
        } else {
            checkBox.setButtonDrawable(R.drawable.item_checkbox_selector_blue);
            checkBox.setChecked(true);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            // CompoundButton toggles its checked state before calling the click listener, so
            // isChecked() here is already the new state.
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                List<Cache> caches = (List<Cache>)item.cleanAction;
                // Stores 0 when checking and 2 when clearing, then makes selectedCount and every
                // child's ignoreClean agree with that choice.
                item.setCleanType(cb.isChecked() ? 0 : 2);
                item.selectedCount = cb.isChecked() ? caches.size() : 0;
                for (Cache cache : caches) {
                    cache.ignoreClean = !cb.isChecked();
                }
                callback.onGroupCheckChanged(item.getPIndex(), cb.isChecked(), item);
                // Redraws all rows so the children's boxes and this group's three-state icon
                // reflect the bulk change.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public View getChildView(int i, int i1, boolean isLastChild, View view, ViewGroup viewGroup) {
        CleanItem item  = items.get(i);
        final Cache cache = ((List<Cache>)item.cleanAction).get(i1);
        if (item == null) {
            return null;
        }
        ChildViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.child_item, null);
            holder = new ChildViewHolder();
            holder.titleView = view.findViewById(R.id.child_title);
            holder.sizeView = view.findViewById(R.id.tv_size);
            holder.checkBox = view.findViewById(R.id.cb_check);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        // Type 0 children have no check box and are labelled by name. Other types show their path
        // and can be toggled one by one.
        if (cache.type == 0) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        holder.titleView.setText((cache.type == 0) ? cache.name : cache.path);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // ignoreClean is the inverse of the box: checked means the entry will be cleaned.
                cache.ignoreClean = !cb.isChecked();
                if (callback != null) {
                    // Reports the cache's own ppIndex together with this group's position i and
                    // the size, so the receiver can adjust totals.
                    callback.onChildCheckChanged(cache.ppIndex, i, cb.isChecked(), cache.totalSize);
                }
                notifyDataSetChanged();
            }
        });

        // Set after the listener is installed; setChecked does not trigger OnClickListener, so
        // this does not report a change.
        holder.checkBox.setChecked(!cache.ignoreClean);
        holder.sizeView.setText(CleanHelper.getInstance().formatSize(cache.totalSize));
        // Enlarges the tappable area around the small box by 10 dp, converted to pixels.
        CleanConfirmHelper.expandTouchArea(holder.checkBox, (int) DensityUtils.dp2px(10.0F));
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Swaps the backing list by reference and redraws. Groups and children are re-read from the
     * new list on the next layout.
     */
    public void setItems(List<CleanItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Caches a group row's child views in the row's tag so findViewById runs only when a row is
     * first inflated.
     */
    class GroupViewHolder {
        TextView nameView;
        TextView sizeView;
        TextView descView;
        ImageView logoView;
        CheckBox checkBox;
        ImageView indicatorView;
    }

    /**
     * Same view-holder role for child rows, which have no icon, description or indicator.
     */
    class ChildViewHolder {
        TextView titleView;
        TextView sizeView;
        CheckBox checkBox;
    }

    /**
     * Implemented by the screen that owns the adapter. It receives every check-box change made in
     * the list rows.
     */
    interface CleanCallback {
        void onGroupCheckChanged(int pIndex, boolean isChecked, CleanItem item);
        void onChildCheckChanged(int ppIndex, int pIndex, boolean isChecked, long totalSize);
    }
}
