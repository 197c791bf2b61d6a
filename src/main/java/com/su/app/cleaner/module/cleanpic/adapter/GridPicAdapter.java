/*
 * Shows media as a grid of GridView-style cells with a thumbnail, a checkbox, and an optional play
 * icon and size label. It works in the same two modes as CommonRVAdapter: the table mode reads
 * PicScanManager's tables by index, and the deep clean mode uses DeepCleanTask's checked lists.
 * getView reuses each convertView through a tagged GridItemHolder. It rebinds the thumbnail, the
 * visibility of the play icon and size label, and the click handlers. Tapping a picture opens
 * DelPicDetailActivity. Tapping the checkbox or long-pressing the picture toggles the check flag
 * and posts a PicCheckEvent. Holders subscribed on the EventBus then resync any cell that shows
 * the same image ID.
 */
package com.su.app.cleaner.module.cleanpic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.eventbus.PicCheckEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.glide.GlideHelper;
import com.su.app.cleaner.common.utils.MediaCleanManager;
import com.su.app.cleaner.module.cleanpic.DelPicDetailActivity;
import com.su.app.cleaner.module.cleanpic.PicScanManager;
import com.su.app.cleaner.module.deepclean.DeepCleanTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 清理gridview adapter
 */
public class GridPicAdapter extends BaseAdapter {
    private Context context;
    private List<ImageInfo> imageInfos;
    private List<ImageInfo> selectedImages;//被选中的照片。
    int index;//是那个类型的
    /**
     * In the table mode this flag is fixed by the constructor. In the deep clean mode getView sets
     * it again for each cell.
     */
    private boolean showPlayIcon = false;
    private boolean isDeepClean = false;//深度清理
    private DeepcleanIndexBean indexBean;

    /**
     * @param context
     * @param index   table 对象index
     */
    public GridPicAdapter(Context context, int index) {
        this.context = context;
        this.index = index;
        this.imageInfos = PicScanManager.picTypes.get(index).imageInfos;
        this.selectedImages = PicScanManager.selectedImages.get(index);
        // Tables whose picIndex is 3 show the play icon and size label on every cell.
        this.showPlayIcon = PicScanManager.picTypes.get(index).picIndex == 3 ? true : false;
    }

    //深度清理构造函数
    public GridPicAdapter(Context context, List<ImageInfo> imageInfos, DeepcleanIndexBean indexBean) {
        this.context = context;
        this.isDeepClean = true;
        this.imageInfos = imageInfos;
        this.indexBean = indexBean;
        // As in CommonRVAdapter, typeIndex 0 uses checkedPhotos, and any other value or a null
        // bean uses checkedOthers.
        if (indexBean != null && indexBean.typeIndex == 0) {
            this.selectedImages = DeepCleanTask.checkedPhotos;
        } else {
            this.selectedImages = DeepCleanTask.checkedOthers;
        }
        this.showPlayIcon = false;
    }

    @Override
    public int getCount() {
        return imageInfos == null ? 0 : imageInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check here, unlike in getView, so an out-of-range position throws.
        return imageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A holder is added only when a new cell view is inflated, so each cell view has exactly one
     * entry.
     */
    public ArrayList<GridItemHolder> holders = new ArrayList<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A position past the end returns null. For example, with 5 items, position 5 gives 4 < 5.
        if (imageInfos == null || (imageInfos.size() - 1) < position) {
            return null;
        }
        final ImageInfo imageInfo = this.imageInfos.get(position);
        GridItemHolder holder = null;
        // A new view gets a holder stored as its tag. A recycled view gets its holder back from
        // that tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_common_pic, null);
            holder = new GridItemHolder(convertView);
            convertView.setTag(holder);
            holders.add(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        // In deep clean mode, Files, Audio and Volice cells show a fixed type drawable rather than
        // the file itself. A type not listed leaves the old picture in place.
        if (isDeepClean) {
            showPlayIcon = false;
            switch (imageInfo.getFileType()) {
                case "Image":
                    GlideHelper.with(context).load(imageInfo.getImagePath())
                            .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(holder.picView);
                    break;
                case "Video":
                    // This sets the adapter-wide flag for this row only. It is reset to false
                    // before each deep clean row is bound.
                    showPlayIcon = true;
                    //加载视频缩略图
                    GlideHelper.with(context).load(imageInfo.getImagePath()).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(holder.picView);
                    break;
                case "Files":
                    GlideHelper.with(context).load(R.drawable.deepclean_type_file_item)
                            .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(holder.picView);
                    break;
                case "Audio":
                    GlideHelper.with(context).load(R.drawable.deepclean_type_audio_item)
                            .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(holder.picView);
                    break;
                case "Volice":
                    GlideHelper.with(context).load(R.drawable.deepclean_type_volice_item)
                            .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(holder.picView);
                    break;
            }
        } else {
            // The table mode always loads from the file path, whatever the file type.
            GlideHelper.with(context).load(imageInfo.getImagePath())
                    .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(holder.picView);

        }
        // Cells with the play icon show the size, and tapping the icon plays the video through
        // MediaCleanManager. This branch sets no picture tap handler.
        if (showPlayIcon) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //播放视频
                    MediaCleanManager.getInstance().openVideo(context, imageInfo.getImagePath());
                }
            });
            holder.sizeText.setText(CleanHelper.getInstance().formatSize(imageInfo.getImageSize()));
        } else {
            // Cells without the play icon still show their size in deep clean mode, but the table
            // mode hides it.
            if (isDeepClean) {
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.sizeText.setText(CleanHelper.getInstance().formatSize(imageInfo.getImageSize()));
            } else {
                holder.sizeText.setVisibility(View.GONE);
            }
            holder.playIcon.setVisibility(View.GONE);
            // The preview is wired for every cell in the table mode but only for Image files in
            // deep clean mode. For example, a deep clean Audio cell gets no tap handler here.
            if ((isDeepClean && !TextUtils.isEmpty(imageInfo.getFileType()) && imageInfo.getFileType().equals("Image")) || !isDeepClean) {
                holder.picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //照片查看
                        Intent intent = new Intent(context, DelPicDetailActivity.class);

                        // DelPicDetailActivity finds its list either by table index or by the
                        // passed DeepcleanIndexBean. isOther tells it which one was sent.
                        if (!isDeepClean) {
                            intent.putExtra("index", index);
                        } else {
                            intent.putExtra("DeepcleanIndexBean", indexBean);
                        }

                        intent.putExtra("isOther", isDeepClean);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });
            }

        }
        final CheckBox checkBox = holder.checkBox;
        // This sets the box from the model before the click listener is attached, and setChecked
        // does not fire OnClickListener.
        holder.checkBox.setChecked(imageInfo.isChecked());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageInfo is final and non-null when captured, so the null check always passes.
                if (imageInfo != null) {
                    boolean last = imageInfo.isChecked();
                    imageInfo.setChecked(!last);
                    if (isDeepClean) {
                        if (imageInfo.isChecked()) {
                            selectedImages.add(imageInfo);
                        } else {
                            selectedImages.remove(imageInfo);
                        }
                    }

                    EventBus.getDefault().post(new PicCheckEvent(imageInfo.getImageID(), imageInfo.isChecked()));
                }
            }
        });
        //长按切换选中状态
        holder.picView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                imageInfo.setChecked(!imageInfo.isChecked());
                checkBox.setChecked(imageInfo.isChecked());
                if (imageInfo.isChecked()) {
                    selectedImages.add(imageInfo);
                } else {
                    selectedImages.remove(imageInfo);
                }
                EventBus.getDefault().post(new PicCheckEvent(imageInfo.getImageID(), imageInfo.isChecked()));
                return true;
            }
        });
        // The holder's item is set last, so bus events from now on match the cell now shown.
        holder.imageInfo = imageInfo;
        return convertView;
    }

    public static class GridItemHolder {
        ImageInfo imageInfo;
        public ImageView picView, playIcon;
        public CheckBox checkBox;
        public TextView sizeText;

        /**
         * The holder registers before its views are looked up, so an event that arrives in between
         * would reach a holder whose imageInfo is still null, and the subscriber ignores it.
         */
        public GridItemHolder(View view) {
            // The holder registers on the bus when it is built;
            // CommonGridViewFragment.onDestroyView unregisters it.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            picView = (ImageView) view.findViewById(R.id.iv_pic);
            checkBox = (CheckBox) view.findViewById(R.id.cb_check);
            playIcon = (ImageView) view.findViewById(R.id.img_play);
            sizeText = (TextView) view.findViewById(R.id.tv_media_size);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onOptPicCheckEvent(PicCheckEvent event) {
            // Each matching holder writes the flag and the checkbox. A cell that appears in more
            // than one grid is therefore kept in step everywhere.
            if (event != null && imageInfo != null && event.getImageID() == imageInfo.getImageID()) {
                imageInfo.setChecked(event.isChecked());
                checkBox.setChecked(imageInfo.isChecked());
            }
        }

    }
}
