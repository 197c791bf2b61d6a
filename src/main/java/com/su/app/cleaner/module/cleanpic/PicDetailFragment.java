/*
 * Shows one image full size with a checkbox. Tapping either the checkbox or the image toggles the
 * image's checked flag, adds it to or removes it from a shared selection list, and posts a
 * PicCheckEvent for listening screens. The list comes from setArgs (PicScanManager.selectedImages
 * at a category index) or from setDeepCleanArgs (one of DeepCleanTask's lists). One of these must
 * be called before onCreateView, because initViews reads imageInfo to set the checkbox.
 */
package com.su.app.cleaner.module.cleanpic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ralrilor.app.cleaner.model.eventbus.PicCheckEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.glide.GlideHelper;
import com.su.app.cleaner.module.deepclean.DeepCleanTask;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class PicDetailFragment extends Fragment {

    private ImageView imageView;
    private CheckBox checkBox;
    private ImageInfo imageInfo;
    private boolean fromDeepClean = false;
    private List<ImageInfo> selectedList;
    private int index;
    private DeepcleanIndexBean indexBean;

    /**
     * Keeps the shared list itself, so toggles are seen by anyone reading that map entry; if the
     * entry is missing, toggles only change the flag.
     */
    public void setArgs(ImageInfo info, int index) {
        imageInfo = info;
        this.index = index;
        selectedList = PicScanManager.selectedImages.get(index);
    }

    public void setDeepCleanArgs(ImageInfo info, DeepcleanIndexBean indexBean) {
        imageInfo = info;
        this.fromDeepClean = true;
        // A bean with typeIndex 0 uses checkedPhotos; a null bean or any other index uses
        // checkedOthers.
        if (indexBean == null || indexBean.typeIndex != 0) {
            this.selectedList = DeepCleanTask.checkedOthers;
        } else {
            this.selectedList = DeepCleanTask.checkedPhotos;
        }
        this.indexBean = indexBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_del_pic_detail, container, false);
        initViews(itemView);
        loadImage();
        return itemView;
    }

    private void initViews(View rootView) {
        imageView = (ImageView) rootView.findViewById(R.id.img_pic);
        checkBox = (CheckBox) rootView.findViewById(R.id.cb_check);
        // A missing image shows unchecked.
        checkBox.setChecked(imageInfo == null ? false : imageInfo.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs; that new state is copied
                // into the image.
                boolean isChecked = checkBox.isChecked();
                if (imageInfo == null) {
                    return;
                }

                imageInfo.setChecked(isChecked);
                if (selectedList != null) {
                    if (isChecked) {
                        selectedList.add(imageInfo);
                    } else {
                        selectedList.remove(imageInfo);
                    }
                }
                EventBus.getDefault().post(new PicCheckEvent(imageInfo.getImageID(), imageInfo.isChecked()));
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageInfo == null) {
                    return;
                }

                // A tap on the image flips the flag itself and mirrors it onto the checkbox, then
                // updates the list the same way.
                imageInfo.setChecked(!imageInfo.isChecked());
                checkBox.setChecked(imageInfo == null ? false : imageInfo.isChecked());
                if (imageInfo.isChecked()) {
                    if (selectedList != null) {
                        selectedList.add(imageInfo);
                    }
                } else {
                    if (selectedList != null) {
                        selectedList.remove(imageInfo);
                    }
                }
                EventBus.getDefault().post(new PicCheckEvent(imageInfo.getImageID(), imageInfo.isChecked()));
            }
        });
    }

    private void loadImage() {
        if (imageView != null && imageInfo != null) {
            // Loads only when the file exists on disk, with the default image as placeholder and
            // error drawable.
            if (new File(imageInfo.getImagePath()).exists())
                GlideHelper.with(getActivity()).load(imageInfo.getImagePath()).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(imageView);
        }
    }

    @Override
    public void onDestroyView() {
        if (imageView != null) {
            // Empties the image view's parent and drops the reference before the base teardown.
            ViewGroup parent = (ViewGroup) imageView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            imageView = null;
        }
        super.onDestroyView();
    }
}
