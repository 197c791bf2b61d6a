/*
 * Binds a list of MemoryBean rows into a RecyclerView that mixes full-width section titles with
 * app cells. getItemViewType picks the row type from each bean's packageName, and
 * onCreateViewHolder inflates the matching layout. onAttachedToRecyclerView installs a span lookup
 * so that each title fills a whole row of the 3-column grid. The list is held by reference, so its
 * owner changes it in place and refreshes the adapter. Checkbox clicks write the choice back into
 * the bean and report it through the CleanStateListener.
 */
package com.su.app.cleaner.module.battery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.MemoryBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.listener.CleanStateListener;

import java.util.List;

public class BatteryResultAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both row types read from this list by position, so the list's order decides where titles and
     * app cells appear.
     */
    private List<MemoryBean> items;

    public static final int VIEW_TYPE_TITLE = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    private final Context context;
    private final LayoutInflater inflater;
    private CleanStateListener itemListener;

    public BatteryResultAdapter(Context context, List<MemoryBean> items, CleanStateListener listener) {
        this.context = context;
        this.items = items;
        this.itemListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than VIEW_TYPE_TITLE, including an unknown value, falls through to
        // the app cell layout.
        switch (viewType) {
            // title
            case VIEW_TYPE_TITLE:
                return new TitleViewHolder(
                        inflater.inflate(R.layout.item_battery_scan_title, parent, false));
            // battery result item
            case VIEW_TYPE_ITEM:
            default:
                return new ItemViewHolder(
                        inflater.inflate(R.layout.item_battery_scan_result, parent, false));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The lookup is installed only if a GridLayoutManager is already set when the adapter is
        // attached. The layout manager must therefore be set before setAdapter, as
        // BatteryScanResultLayout does.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // titles span the whole row of the 3-column grid
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    // Title rows take 3 spans and app rows take 1, matching the span count of 3
                    // that BatteryScanResultLayout gives its grid. For example, one title followed
                    // by four apps puts the title alone on row one, three apps on row two and one
                    // app on row three.
                    return viewType == VIEW_TYPE_TITLE ? 3 : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            // title
            case VIEW_TYPE_TITLE:
                if (holder instanceof TitleViewHolder) {
                    final TitleViewHolder viewHolder = (TitleViewHolder) holder;
                    // Both branches show the row's name in descView1 and hide descView2. The first
                    // row also loads a string resource into descView2, which stays hidden.
                    if (position == 0) {
                        viewHolder.descView1.setVisibility(View.VISIBLE);
                        viewHolder.descView2.setVisibility(View.GONE);
                        viewHolder.descView1.setText(items.get(position).name);
                        viewHolder.descView2.setText(context.getResources().getString(R.string.battery_running_title1));
                    } else {
                        viewHolder.descView1.setVisibility(View.VISIBLE);
                        viewHolder.descView2.setVisibility(View.GONE);
                        viewHolder.descView1.setText(items.get(position).name);
                    }
                }
                break;

            // item
            case VIEW_TYPE_ITEM:
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                final MemoryBean item = items.get(position);
                // This is a click listener, not a change listener, so the setChecked call further
                // down during binding never reports back to itemListener.
                itemHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item != null) {
                            // The bean holds the checkbox state, so a recycled holder shows the
                            // right state when it is rebound. canDeepClean is set on every click,
                            // whether the box ends up checked or not.
                            item.isChecked = itemHolder.checkBox.isChecked();
                            item.canDeepClean = true;
                        }
                        if (itemListener != null) {
                            CheckBox ckb = (CheckBox) view;
                            // The listener receives the adapter position captured at bind time,
                            // the new checked state, and a size of 0L.
                            itemListener.onCleanProgress(position, ckb.isChecked(), 0L);
                        }

                    }
                });

                itemHolder.iconView.setImageDrawable(item.icon);
                itemHolder.nameView.setText(item.name);
                itemHolder.checkBox.setChecked(item.isChecked);
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A row whose packageName equals either marker string is a section title, and every other
        // bean is an app cell. packageName must be non-null here, because equals is called on it.
        if (items.get(position).packageName.equals("runningNox123")
                || items.get(position).packageName.equals("retainedNox123")) {
            return VIEW_TYPE_TITLE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        private final Context context;

        private final TextView descView1;
        private final TextView descView2;

        public TitleViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();

            descView1 = (TextView) itemView.findViewById(R.id.tv_desc1);
            descView2 = (TextView) itemView.findViewById(R.id.tv_desc2);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final Context context;

        public ImageView iconView;
        public TextView nameView;
        public final CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();

            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.app_name);
        }
    }
}
