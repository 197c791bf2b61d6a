/*
 * Binds the installed-app list to RecyclerView rows and forwards row taps and check-box changes to
 * one WhiteListListener. The adapter keeps the caller's list by reference and writes isChecked
 * straight into the beans. That way the check state survives view recycling, and the owner sees it
 * without needing a callback. The listener may be unset; then taps do nothing and checks only
 * update the bean.
 */
package com.su.app.cleaner.module.application.installed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.InstalledAppBean;
import com.su.app.cleaner.R;
import com.su.app.cleaner.module.cleanapp.listener.WhiteListListener;

import java.util.List;

/**
 * Rows of the app manager: icon, name, install date, size and a check box. A row tap reports
 * onDeleteClicked (the info dialog), the check box onItemCheckChanged. The list is the fragment's
 * own; it calls notifyDataSetChanged after changing it.
 */
public class InstalledAppAdapter extends RecyclerView.Adapter<InstalledAppAdapter.AppViewHolder> {

    private final LayoutInflater inflater;
    private final List<InstalledAppBean> apps;
    /**
     * May stay null; every callback site checks it before use.
     */
    private WhiteListListener listener;

    public InstalledAppAdapter(Context context, List<InstalledAppBean> apps) {
        this.inflater = LayoutInflater.from(context);
        this.apps = apps;
    }

    public void setListener(WhiteListListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout's params resolve.
        return new AppViewHolder(inflater.inflate(R.layout.item_installed_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, final int position) {
        final InstalledAppBean app = apps.get(position);
        holder.icon.setImageDrawable(app.iconLogo);
        holder.name.setText(app.name);
        holder.date.setText(app.installTime);
        // No size could be read (e.g. no usage access on Oreo and above): the size stays empty.
        holder.size.setText(app.toatalSize == 0 ? "" : CleanHelper.getInstance().formatFileSize(app.toatalSize));
        // Detaching the old listener first stops setChecked below from firing a recycled holder's
        // previous callback, which would flip another app's isChecked.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(app.isChecked);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is updated before the listener runs, so an owner that inspects the list
                // already sees the new state.
                app.isChecked = isChecked;
                if (listener != null) {
                    // Reports the position that was captured when this row was bound.
                    listener.onItemCheckChanged(position, isChecked);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView date;
        final TextView size;
        final CheckBox check;

        AppViewHolder(View itemView) {
            super(itemView);
            // Each child is looked up once per holder, so binding does no further view searches.
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
            date = itemView.findViewById(R.id.tv_app_date);
            size = itemView.findViewById(R.id.tv_app_size);
            check = itemView.findViewById(R.id.cb_app_check);
        }
    }
}
