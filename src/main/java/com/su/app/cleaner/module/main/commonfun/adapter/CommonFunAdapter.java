/*
 * Builds a grid of function entries whose row type comes from each bean's getType(): 0 is a
 * section title, 1 a clickable entry, 2 a plain white view, and any other value a two-strip
 * spacer. When the RecyclerView uses a GridLayoutManager, titles and type-3 spacers span the full
 * width while every other type takes one cell. Labels prefer a server-supplied name and fall back
 * to a local string resource name. Icons are loaded from a URL with Glide, falling back to a local
 * drawable name and then to a placeholder. Only entry rows report clicks, through the listener.
 */
package com.su.app.cleaner.module.main.commonfun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrilor.app.cleaner.model.CommonFunAdapterItemBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.DeviceUtils;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.module.main.commonfun.data.CommonFunUtils;

import java.util.List;

public class CommonFunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final int spanCount;
    private final LayoutInflater inflater;

    /**
     * Replaced wholesale by setItems, which then redraws everything.
     */
    private List<CommonFunAdapterItemBean> items;

    private OnItemClickListener listener;



    public CommonFunAdapter(Context context, int spanCount, List<CommonFunAdapterItemBean> incoming) {
        this.context = context;
        this.spanCount = spanCount;
        items = incoming;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the bean's own type value, taken from getItemViewType.
        if(viewType == 0){
            return new TitleViewHolder(inflater.inflate(R.layout.item_commonfun_title_layout, parent, false));
        }else if(viewType == 1){
            return new ItemViewHolder(inflater.inflate(R.layout.item_commonfun_item_layout, parent, false));
        }else if(viewType == 2){
            // Type 2 gets a view with no content, built in code and bound to nothing; the span
            // lookup gives it a single cell.
            View divider = new View(context);
            divider.setBackgroundColor(Color.WHITE);
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(divider) {};
        }else {
            // Any type other than 0, 1 or 2 becomes a 10dp white strip stacked over a 15dp
            // light-grey strip. Only type 3 is given full width by the span lookup; higher values
            // would get one cell.
            LinearLayout group = new LinearLayout(context);
            group.setOrientation(LinearLayout.VERTICAL);
            View divider1 = new View(context);
            divider1.setBackgroundColor(Color.parseColor("#FFFFFF"));
            divider1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DensityUtils.dpToPx( 10.0F)));
            group.addView(divider1);

            View divider2 = new View(context);
            divider2.setBackgroundColor(Color.parseColor("#F5F5F5"));
            divider2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DensityUtils.dpToPx( 15.0F)));
            group.addView(divider2);

            return new RecyclerView.ViewHolder(group) {};
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Runs when the adapter is attached, so the GridLayoutManager must already be set before
        // setAdapter or no span lookup is installed.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if(lm instanceof GridLayoutManager){
            GridLayoutManager gridManager = (GridLayoutManager) lm;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    // For example, with spanCount 4 a title fills all 4 cells and entries sit four
                    // to a row.
                    return viewType == 0 || viewType == 3 ? spanCount : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Looked up for every row, but only entry and title holders bind it; divider and spacer
        // holders show nothing from the bean.
        final CommonFunAdapterItemBean item = items.get(position);
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder) holder).bind(item);
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(item, v);
                    }
                }
            });
        }else if(holder instanceof TitleViewHolder){
            ((TitleViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There is no range check, so values above 3 fall into the spacer branch of
        // onCreateViewHolder.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public void setOnItemClickListener(OnItemClickListener l){
        this.listener = l;
    }

    public void setItems(List<CommonFunAdapterItemBean> incoming){
        this.items = incoming;
        notifyDataSetChanged();
    }


    static class TitleViewHolder extends RecyclerView.ViewHolder{
        private final TextView titleView;
        private final Context context;
        public TitleViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }

        /**
         * Precedence: the bean's name as text, else the local string resource name resolved
         * through DeviceUtils, else an empty title.
         */
        public void bind(CommonFunAdapterItemBean bean){
            String name = bean.getName();
            if(TextUtils.isEmpty(name)){
                name = bean.getLocalNameRes();
                if(TextUtils.isEmpty(name)){
                    titleView.setText("");
                }else {
                    titleView.setText(DeviceUtils.getResourceId(context, name, "string"));
                }
            }else {
                titleView.setText(name);
            }
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{

        private final ImageView iconView;
        /**
         * The pending Glide target for this holder, kept so the next bind can cancel it.
         */
        private SimpleTarget<Drawable> iconTarget;
        private final TextView titleView;
        private final Context context;

        public ItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleView = (TextView) itemView.findViewById(R.id.textview);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }

        public void bind(final CommonFunAdapterItemBean bean){

            // Beans whose code CommonFunUtils accepts take their label only from the local string
            // resource name and ignore any server name. Other beans use the same
            // name-then-resource order as titles.
            if(CommonFunUtils.isValidCode(bean.getCode())){
                String name = bean.getLocalNameRes();
                if(TextUtils.isEmpty(name)){
                    titleView.setText("");
                }else {
                    titleView.setText(DeviceUtils.getResourceId(context, name, "string"));
                }
            }else {
                String name = bean.getName();
                if(TextUtils.isEmpty(name)){
                    name = bean.getLocalNameRes();
                    if(TextUtils.isEmpty(name)){
                        titleView.setText("");
                    }else {
                        titleView.setText(DeviceUtils.getResourceId(context, name, "string"));
                    }
                }else {
                    titleView.setText(name);
                }

            }
            // Cancels the previous bean's load before reuse so a late image cannot land on the new
            // bean's row. Clearing also triggers onLoadCleared, which shows the placeholder.
            if(iconTarget != null){
                Glide.with(context).clear(iconTarget);
                iconTarget = null;
            }
            // Icon precedence: a remote URL loaded by Glide, else a local drawable name, else the
            // placeholder.
            String icon = bean.getIcon();
            if(TextUtils.isEmpty(icon)){
                String localIcon = bean.getLocalIconRes();
                if(TextUtils.isEmpty(localIcon)){
                    iconView.setImageResource(R.drawable.icon_placeholder);
                }else {
                    Drawable drawable = context.getResources().getDrawable(DeviceUtils.getResourceId(context, localIcon, "drawable"));
                    iconView.setImageDrawable(drawable);
                }
            }else {
                iconTarget = Glide.with(context).load(icon).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable errorDrawable) {
                        super.onLoadCleared(errorDrawable);
                        // Reached when this load is cleared, as happens on the holder's next bind.
                        iconView.setImageResource(R.drawable.icon_placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if(resource == null){
                            iconView.setImageResource(R.drawable.icon_placeholder);
                        }else {
                            iconView.setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        String localIcon = bean.getLocalIconRes();
                        if(TextUtils.isEmpty(localIcon)){
                            iconView.setImageResource(R.drawable.icon_placeholder);
                        }else{
                            Drawable drawable = context.getResources().getDrawable(DeviceUtils.getResourceId(context, localIcon, "drawable"));
                            iconView.setImageDrawable(drawable);
                        }
                    }
                });

            }

        }
    }


    /**
     * Fired only for entry rows, with the bean and the clicked row view.
     */
    public interface OnItemClickListener{
        void onItemClick(CommonFunAdapterItemBean bean, View view);
    }

}
