/*
 * Feeds a RecyclerView strip that seems to scroll forever and keeps showing the first ten or fewer
 * images of the given list. Each cell is a fixed-size, center-cropped ImageView built in code.
 * Glide loads either a file path or a drawable resource into it, but only while the hosting
 * Activity is alive.
 */
package com.su.app.cleaner.module.cleanpic.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.utils.DensityUtils;

import java.util.List;

public class LoopPicAdapter extends RecyclerView.Adapter {
    private final Context context;

    public LoopPicAdapter(Context context, List<ImageInfo> imageInfos) {
        this.context = context;
        this.imageInfos = imageInfos;
    }

    private final List<ImageInfo> imageInfos;

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE positions make the list effectively endless, and bindHolder folds each
        // position back into the real list.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LoopPicHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LoopPicHolder createHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The row is 213 by 120 dp, converted to pixels for the current screen density.
        imageView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        (int) DensityUtils.dp2px(213),
                        (int) DensityUtils.dp2px(120)));
        return new LoopPicHolder(imageView);
    }

    public void bindHolder(LoopPicHolder holder, final int position) {
        if (imageInfos == null || imageInfos.size() <= 0) return;
        int listS = imageInfos.size();
        // 最多循环展示前10张
        int index = position % (listS > 10 ? 10 : listS);
        ImageInfo info = imageInfos.get(index);
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) context;
        // Glide rejects loads for a destroyed Activity, so the bind stops early instead.
        if (activity.isDestroyed() || activity.isFinishing()) return;
        // A resid of -1 means the item is a file loaded by path. Any other value is loaded as a
        // drawable resource.
        if (info.getResid() == -1) {
            Glide.with(activity).load(info.getImagePath()).into(holder.imageView);
        } else {
            Glide.with(activity).load(info.getResid()).into(holder.imageView);
        }
    }

    class LoopPicHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public LoopPicHolder(View view) {
            super(view);
            imageView = (ImageView) view;

        }
    }
}
