/*
 * Shows images for the optimization screen in a RecyclerView, using two separate flags per image.
 * isChecked shrinks the picture to 80%, and isOpSelected shows the selected mark. Taps report the
 * row position to a ViewDataListener. Each holder subscribes to PicOptimizationCheckEvent on the
 * EventBus. It updates its mark and the item's isOpSelected when the event's image ID matches the
 * item it last bound.
 */
package com.su.app.cleaner.module.cleanpic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrilor.app.cleaner.model.eventbus.PicOptimizationCheckEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.glide.GlideHelper;
import com.su.app.cleaner.common.listener.ViewDataListener;
import com.su.app.cleaner.common.utils.fileopen.FileOpenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//照片优化
public class PicOptAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ImageInfo> imageInfos;
    /**
     * A holder is added only when it is created, so the list holds every holder made, including
     * ones that are not on screen.
     */
    public ArrayList<PicOptHolder> holders = new ArrayList<>();

    public void setListener(ViewDataListener listener) {
        this.listener = listener;
    }

    private ViewDataListener listener;

    public PicOptAdapter(Context context, List<ImageInfo> imageInfos) {
        this.context = context;
        this.imageInfos = imageInfos;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return imageInfos == null ? 0 : imageInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PicOptHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PicOptHolder createHolder(ViewGroup parent, int viewType) {
        PicOptHolder holder = new PicOptHolder(LayoutInflater.from(context).inflate(R.layout.item_pic_opt, parent, false));
        holders.add(holder);
        return holder;
    }

    public void bindHolder(PicOptHolder holder, final int position) {

        final ImageInfo imageInfo = imageInfos.get(position);
        if (imageInfo == null) return;
        String imagePath = imageInfo.getImagePath();
        // Glide loads with the application context, so the request is tied to the application's
        // lifetime, not to a screen.
        GlideHelper.with(context.getApplicationContext()).load(FileOpenUtils.getImageSource(imagePath)).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(holder.picView);
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener gets the position captured at bind time, not the ImageInfo.
                    listener.onViewAction(view, position);
                }
            }
        });

        // The mark follows isOpSelected, which the bus event also updates, while the scale below
        // follows isChecked.
        holder.checkedIcon.setVisibility(imageInfo.isOpSelected() ? View.VISIBLE : View.GONE);

        // A checked item shrinks to 0.8 over 200 ms. An unchecked one animates back only if it is
        // smaller than full size.
        if (imageInfo.isChecked()) {//图片布局改变大小
            holder.picView.animate().scaleX(0.8f).scaleY(0.8f).setDuration(200).start();
        } else {
            //未选中时恢复原大小.
            if (holder.picView.getScaleX() < 1) {
                holder.picView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }

        }
        // The item is set after binding, so later bus events compare against the row now shown.
        holder.imageInfo = imageInfo;
    }

    public static class PicOptHolder extends RecyclerView.ViewHolder {
        ImageView picView;//图片
        ImageView checkedIcon;//选中标记
        ImageInfo imageInfo;
        public PicOptHolder(View view) {
            super(view);
            // The holder registers itself when it is built;
            // PhotoOptimizationFragment.onDestroyView unregisters it.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            picView = (ImageView) view.findViewById(R.id.img_pic);
            checkedIcon = (ImageView) view.findViewById(R.id.ic_selected);
        }
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onOptPicCheckEvent(PicOptimizationCheckEvent event) {
            // Only the mark and the flag change here. The scale is redrawn on the next bind.
            if (event != null && imageInfo != null && event.getImageID() == imageInfo.getImageID()) {
                if (event.isChecked()) checkedIcon.setVisibility(View.VISIBLE);
                else
                    checkedIcon.setVisibility(View.GONE);
                imageInfo.setOpSelected(event.isChecked());
            }
        }

    }
}
