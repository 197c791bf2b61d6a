/*
 * Shows a list of files as rows with an icon, name, date, size and checkbox. The checked state
 * lives in the CleanFileBean objects of the caller's list: a checkbox tap flips it in place, and
 * selectAll or deselectAll set it on every bean and then redraw. An optional listener hears about
 * selection changes and row clicks, and the caller reads the beans back to see what is selected.
 */
package com.su.app.cleaner.module.main.commonfun.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.CleanFileBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.FileIconUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CleanDetailAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The caller's own list reference, so selection changes written into its beans are visible to
     * the caller without any copy-back.
     */
    private final List<CleanFileBean> files;

    /**
     * Optional. While it is null, taps still change selection but nobody is notified.
     */
    private CleanDetailListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever returns ItemViewHolder.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CleanDetailAdapter(Context context, List<CleanFileBean> files) {
        this.context = context;
        this.files = files;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_cleandetail_layout, parent, false));
    }

    public void bindItemViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        // Captured by both click handlers. The position captured is the one at bind time.
        final CleanFileBean bean = files.get(position);
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the bean rather than from the checkbox widget, so the bean stays
                // the source of truth. For example, an unchecked bean becomes true in both the
                // bean and the box.
                boolean isChecked = !bean.isChecked();
                bean.setChecked(isChecked);
                holder.checkbox.setChecked(isChecked);
                if(listener != null){
                    listener.onSelectionChanged();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(bean, position);
                }
            }
        });
        holder.bind(bean);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return files == null ? 0 : files.size();
    }


    public void selectAll(){
        for (int i = 0; i < files.size(); i++) {
            CleanFileBean fileBean = files.get(i);
            fileBean.setChecked(true);
        }
        // Rebinds every visible row so each checkbox picks up its bean's new state.
        notifyDataSetChanged();
    }


    public void deselectAll(){
        for (int i = 0; i < files.size(); i++) {
            CleanFileBean fileBean = files.get(i);
            fileBean.setChecked(false);
        }
        notifyDataSetChanged();
    }


    /**
     * Fields are package-private so the generated ViewBinding class can assign them.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        @BindView(R.id.tv_filename)
        TextView tvFilename;

        @BindView(R.id.tv_date)
        TextView tvDate;


        @BindView(R.id.tv_value)
        TextView tvValue;

        @BindView(R.id.checkbox)
        CheckBox checkbox;

        @BindView(R.id.view_divider)
        View dividerView;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(CleanFileBean bean){
            // 是否是last item
            dividerView.setVisibility(bean.isLastItem() ? View.VISIBLE : View.GONE);
            // 图标
            FileIconUtils.setFileIcon(ivIcon, bean.getFileAbsolutePath());
            // 名称
            tvFilename.setText(bean.getFileName());
            // 日期
            Date date = new Date(bean.getCreateTime());
            // Formats the creation time, read as epoch milliseconds, as year-month-day in the
            // device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            tvDate.setText(format.format(date));
            // 值
            tvValue.setText(CleanHelper.getInstance().formatFileSize(bean.getFileSize()));
            // Set on every bind from the bean, so a recycled row never keeps the previous file's
            // check mark.
            checkbox.setChecked(bean.isChecked());

        }

    }

    public void setListener(CleanDetailListener l){
        this.listener = l;
    }

    /**
     * Callbacks fired from bindItemViewHolder's click handlers.
     */
    public interface CleanDetailListener{
        // 点击某一项
        void onItemClick(CleanFileBean bean, int pos);
        // 选择发生变化
        void onSelectionChanged();
    }
}
