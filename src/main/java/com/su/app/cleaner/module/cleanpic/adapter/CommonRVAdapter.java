/*
 * Lists image, video, audio, voice and file entries as RecyclerView rows, each with an icon, name,
 * date, size and checkbox. The adapter runs in one of two modes. In the table mode it reads its
 * list and selection from PicScanManager's tables by index. In the deep clean mode it gets its
 * list and uses one of DeepCleanTask's two checked lists. Checking a row flips the item's flag and
 * posts a PicCheckEvent on the shared EventBus. Every registered holder here and in GridPicAdapter
 * that shows the same image ID then updates its own checkbox.
 */
package com.su.app.cleaner.module.cleanpic.adapter;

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
import com.ralrilor.app.cleaner.model.eventbus.PicCheckEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.glide.GlideHelper;
import com.su.app.cleaner.common.utils.FileIconUtils;
import com.su.app.cleaner.module.cleanpic.PicScanManager;
import com.su.app.cleaner.module.deepclean.DeepCleanTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 照片,Audio,Volice,视频共用的adapter iteview 信息一样
 */
public class CommonRVAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private Context context;
    private List<ImageInfo> imageInfos;
    /**
     * This list is shared with PicScanManager or DeepCleanTask, so adding or removing here changes
     * their selection.
     */
    private List<ImageInfo> selectedImages;//被选中的照片。
    int index;//是那个类型的
    private boolean isSpecialIndex = false;
    private boolean isDeepClean = false;//深度清理
    private OnImageClickListener listener;
    private DeepcleanIndexBean indexBean;
    /**
     * Every holder is added when it is created and is never removed here, so the list holds all
     * holders the RecyclerView has made.
     */
    public ArrayList<ItemViewHolder> viewHolders = new ArrayList<>();

    /**
     * @param context
     * @param index   table 对象index
     */
    public CommonRVAdapter(Context context, int index) {
        this.context = context;
        this.index = index;
        // The list and selection are taken by reference from the static tables. The index must
        // exist in both picTypes and selectedImages, and later changes to those lists appear here.
        this.imageInfos = PicScanManager.picTypes.get(index).imageInfos;
        this.selectedImages = PicScanManager.selectedImages.get(index);
        this.isSpecialIndex = PicScanManager.picTypes.get(index).picIndex == 3 ? true : false;
        this.inflater = LayoutInflater.from(context);
    }

    //深度清理
    public CommonRVAdapter(Context context, List<ImageInfo> imageInfos, DeepcleanIndexBean indexBean) {
        this.context = context;
        this.isDeepClean = true;
        this.imageInfos = imageInfos;
        this.indexBean = indexBean;
        // typeIndex 0 selects checkedPhotos. Any other typeIndex, or a null bean, selects
        // checkedOthers.
        if (indexBean != null && indexBean.typeIndex == 0) {
            this.selectedImages = DeepCleanTask.checkedPhotos;
        } else {
            this.selectedImages = DeepCleanTask.checkedOthers;
        }

        this.isSpecialIndex = false;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the RecyclerView never calls bindHolder.
        return imageInfos == null ? 0 : imageInfos.size();
    }

    public void setOnImageClickListener(OnImageClickListener l) {
        this.listener = l;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindHolder((ItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public ItemViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        ItemViewHolder holder = new ItemViewHolder(inflater.inflate(R.layout.item_cleandetail_layout, parent, false));
        viewHolders.add(holder);
        return holder;
    }

    public void bindHolder(@NonNull ItemViewHolder holder, final int position) {
        final ImageInfo imageInfo = imageInfos.get(position);
        // The listeners are attached again on every bind, so a recycled holder acts on the
        // imageInfo of the row it now shows.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean last = imageInfo.isChecked();

                imageInfo.setChecked(!last);
                // Only the deep clean mode edits the selection list here. In the table mode only
                // the flag changes, and the event and the listener report it.
                if (isDeepClean) {
                    if (imageInfo.isChecked()) {
                        selectedImages.add(imageInfo);
                    } else {
                        selectedImages.remove(imageInfo);
                    }
                }
                // The event also reaches this holder's own subscriber, which matches by ID and
                // sets the checkbox to the state that was just set.
                EventBus.getDefault().post(new PicCheckEvent(imageInfo.getImageID(), imageInfo.isChecked()));
                if (listener != null) {
                    listener.onCheckChanged(imageInfo);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // position is the one captured at bind time.
                    listener.onImageClick(imageInfo, position);
                }
            }
        });

        holder.bind(imageInfo);

    }

    public interface OnImageClickListener {
        void onCheckChanged(ImageInfo imageInfo);

        void onImageClick(ImageInfo imageInfo, int position);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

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

        private final Context context;
        private ImageInfo imageInfo;

        public ItemViewHolder(View view) {
            super(view);
            context = view.getContext();
            ButterKnife.bind(this, view);
            // The holder registers itself when it is built;
            // CommonGridViewFragment2.onDestroyView unregisters it.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }


        public void bind(ImageInfo imageInfo) {
            this.imageInfo = imageInfo;

            // Image and Video rows load a Glide thumbnail from the file path, with default_img as
            // placeholder and on error. Files, Audio and Volice rows get an icon chosen by
            // FileIconUtils from the path. For any other type the icon is not touched.
            switch (imageInfo.getFileType()) {
                case "Image":

                    GlideHelper
                            .with(context)
                            .load(imageInfo.getImagePath())
                            .placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img)
                            .into(ivIcon);
                    break;
                case "Video":
                    GlideHelper.with(context)
                            .load(imageInfo.getImagePath())
                            .placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img)
                            .into(ivIcon);
                    break;
                case "Files":
                case "Audio":
                case "Volice":
                    FileIconUtils.setFileIcon(ivIcon, imageInfo.getImagePath());
                    break;

            }
            tvFilename.setText(imageInfo.getFileName());
            // createTime is used as epoch milliseconds and formatted as a year-month-day date in
            // the device's default time zone.
            Date date = new Date(imageInfo.getCreateTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            tvDate.setText(sdf.format(date));
            tvValue.setText(CleanHelper.getInstance().formatSize(imageInfo.getImageSize()));
            // setChecked does not fire the checkbox's OnClickListener, so binding a row posts no
            // event.
            checkbox.setChecked(imageInfo.isChecked());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onOptPicCheckEvent(PicCheckEvent event) {
            // imageInfo stays null until the first bind, so events that arrive earlier are
            // ignored.
            if (event != null && imageInfo != null && event.getImageID() == imageInfo.getImageID()) {
                imageInfo.setChecked(event.isChecked());
                checkbox.setChecked(imageInfo.isChecked());
            }
        }

    }
}
