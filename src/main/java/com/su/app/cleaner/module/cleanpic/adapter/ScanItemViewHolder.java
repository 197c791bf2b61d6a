/*
 * Holds the name label, description label, more icon and outer layout for one row of a scan list,
 * looked up once when the holder is built.
 */
package com.su.app.cleaner.module.cleanpic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.su.app.cleaner.R;

class ScanItemViewHolder extends RecyclerView.ViewHolder {
    TextView nameText;//扫描类型
    TextView desText;//扫描文件描述
    ImageView moreIcon;
    RelativeLayout itemLayout;

    /**
     * findViewById returns null for an id that is missing from the row, so the view passed in must
     * contain all four ids.
     */
    public ScanItemViewHolder(View view) {
        super(view);
        nameText = (TextView) view.findViewById(R.id.txt_scan_name);
        desText = (TextView) view.findViewById(R.id.txt_scan_des);
        moreIcon = (ImageView) view.findViewById(R.id.img_more);
        itemLayout = (RelativeLayout) view.findViewById(R.id.item_view);
    }
}
