/*
 * Shows images in a RecyclerView row for the delete screen. Each cell loads its picture through
 * FileOpenUtils and GlideHelper and reports taps to a ViewDataListener along with its ImageInfo.
 * The cell shrinks to 80% while the item's delete flag is set.
 */
package com.su.app.cleaner.module.cleanpic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.glide.GlideHelper;
import com.su.app.cleaner.common.listener.ViewDataListener;
import com.su.app.cleaner.common.utils.fileopen.FileOpenUtils;

import java.util.List;

//照片删除
public class PicDeleteAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ImageInfo> imageInfos;

    public void setListener(ViewDataListener listener) {
        this.listener = listener;
    }

    private ViewDataListener listener;

    public PicDeleteAdapter(Context context, List<ImageInfo> imageInfos) {
        this.context = context;
        this.imageInfos = imageInfos;
    }

    /**
     * The list is only swapped here, so the caller must notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setData(List<ImageInfo> imageInfos) {
        this.imageInfos = imageInfos;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because there is no null check here.
        return imageInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PicDeleteHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PicDeleteHolder createHolder(ViewGroup parent, int viewType) {
        return new PicDeleteHolder(LayoutInflater.from(context).inflate(R.layout.item_pic_delete, parent, false));
    }

    public void bindHolder(PicDeleteHolder holder, final int position) {

        final ImageInfo imageInfo = imageInfos.get(position);
        // A null entry returns before anything is loaded, so a recycled cell keeps the picture and
        // listener from its last bind.
        if (imageInfo == null) return;
        String imagePath = imageInfo.getImagePath();
        // FileOpenUtils.getImageSource chooses what Glide loads for the path. The default_img
        // drawable covers both loading and failure.
        GlideHelper.with(context).load(FileOpenUtils.getImageSource(imagePath)).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(holder.picView);
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener moves the pager to this image.
                    listener.onViewAction(view, imageInfo);
                }
            }
        });
        // A set delete flag shrinks the picture to 0.8 over 200 ms. Otherwise the picture is
        // scaled back only when it is smaller than full size, so cells already at full size are
        // not animated again.
        if (imageInfo.isDelChecked()) {
            holder.picView.animate().scaleX(0.8f).scaleY(0.8f).setDuration(200).start();
        } else {
            //未选中时恢复原大小.
            if (holder.picView.getScaleX() < 1) {
                holder.picView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }

        }

    }

    class PicDeleteHolder extends RecyclerView.ViewHolder {
        ImageView picView;//图片
        public PicDeleteHolder(View view) {
            super(view);
            picView = (ImageView) view.findViewById(R.id.img_pic);
        }
    }
}
