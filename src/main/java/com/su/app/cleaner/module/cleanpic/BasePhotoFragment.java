/*
 * Abstract base for one photo-cleanup tab. It holds the tab's image list and its selected-image
 * list. In normal mode both lists come from PicScanManager's per-tab lists. After initDeepClean
 * they come from DeepCleanTask's static lists instead. Callers must call setTabIndex or
 * initDeepClean before loadData and lazyLoad run, because those methods branch on tabIndex and
 * isDeepClean. lazyLoad shows a confirmation dialog for the current selection and, on start, opens
 * CleaningActivity with extras that tell it which source to clean.
 */
package com.su.app.cleaner.module.cleanpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.app.cleaner.model.PicType;
import com.ralrilor.app.cleaner.model.eventbus.PicCheckEvent;
import com.ralrilor.app.cleaner.model.eventbus.RefreshPhotoListEvent;
import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.listener.CleanActionListener;
import com.su.app.cleaner.common.ui.BaseLazyFragment;
import com.su.app.cleaner.common.utils.CleanConfirmHelper;
import com.su.app.cleaner.module.deepclean.DeepCleanTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片清理的基本界面
 */

public abstract class BasePhotoFragment extends BaseLazyFragment {

    /**
     * Index into PicScanManager.picTypes and PicScanManager.selectedImages, and sent as the
     * "index" extra when cleaning starts.
     */
    protected int tabIndex;
    protected List<ImageInfo> images;
    protected List<ImageInfo> selectedImages;

    /**
     * Passed as the size argument to the clean-confirmation dialog.
     */
    protected long selectedSize = 0;

    protected PicType picType;
    /**
     * Opaque value handed to CleanConfirmHelper; it is set by setTabIndex, or forced to 11 by
     * initDeepClean.
     */
    protected int mode = 0;

    protected boolean isDeepClean = false;
    protected DeepcleanIndexBean deepCleanIndex;

    /**
     * Maps the tab to a mode: tab 1 gives 3, tab 3 gives 2, and tab 2 or any other value
     * (including 0) gives 1.
     */
    public void setTabIndex(int tabIndex){
        this.tabIndex = tabIndex;
        switch (tabIndex){
            case 1:
                mode = 3;
                break;
            case 2:
                mode = 1;
                break;
            case 3:
                mode = 2;
                break;
            default:
                mode = 1;
        }
    }

    public void initDeepClean(DeepcleanIndexBean deepcleanIndexBean) {
        this.isDeepClean = true;
        mode = 11;
        this.deepCleanIndex = deepcleanIndexBean;
        try {
            // A typeIndex of 0 selects the shared photo selection, and anything else selects the
            // shared "other files" selection; a null bean also lands here and then fails on the
            // next line.
            if (deepcleanIndexBean != null && deepcleanIndexBean.typeIndex == 0) {
                //照片
                selectedImages = DeepCleanTask.checkedPhotos;
            } else {
                //其他文件
                selectedImages = DeepCleanTask.checkedOthers;
            }
            // Walks group, info and type by the bean's indices; a null bean, null entry or
            // out-of-range index throws and falls into the catch.
            images = DeepCleanTask.groups.get(deepcleanIndexBean.groupIndex).deepCleanInfoList.get(deepcleanIndexBean.infoIndex).getDeepCleanTypes().get(deepcleanIndexBean.typeIndex).getJunkFiles();
        }catch (Exception ex){
            // Empty lists keep later code away from nulls, and the host activity is closed because
            // there is nothing valid to show.
            images = new ArrayList<>();
            selectedImages = new ArrayList<>();
            if (context != null && context instanceof Activity){
                ((Activity)context).finish();
            }
        }
    }


    @Override
    @CallSuper
    protected void loadData() {
        super.loadData();
        // In deep-clean mode the lists were already bound by initDeepClean, so the tab lookup is
        // skipped.
        if (!isDeepClean) {
            PicScanManager.saveSelection(tabIndex);
            picType = PicScanManager.picTypes.get(tabIndex);
            images = picType.imageInfos;
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Rebinds both lists each time the tab becomes visible, so it picks up lists
        // PicScanManager may have replaced; the size checks avoid an out-of-range get while
        // scanning is still filling them.
        if (isVisibleToUser && !isDeepClean) {
            if (PicScanManager.picTypes.size() > tabIndex)
                images = PicScanManager.picTypes.get(tabIndex).imageInfos;
            if (PicScanManager.selectedImages.size() > tabIndex)
                selectedImages = PicScanManager.selectedImages.get(tabIndex);
        }
    }

    /**
     * 删除文件
     */
    protected void lazyLoad() {
        // Re-reads the selection on every call, so the dialog counts whatever is checked now.
        if (isDeepClean) {
            if (deepCleanIndex != null && deepCleanIndex.typeIndex == 0) {
                //照片
                selectedImages = DeepCleanTask.checkedPhotos;
            } else {
                //其他文件
                selectedImages = DeepCleanTask.checkedOthers;
            }
        } else {
            selectedImages = PicScanManager.selectedImages.get(tabIndex);
        }
        // An empty or null selection shows no dialog and does nothing.
        if (selectedImages != null && selectedImages.size() > 0)
            CleanConfirmHelper.showCleanConfirmDialog(getActivity(),selectedImages.size(),selectedSize, mode, new CleanActionListener() {
                @Override
                public void onStart() {
                    Intent in = new Intent(getActivity(),CleaningActivity.class);
                    // CleaningActivity gets either the tab index or the deep-clean bean, plus an
                    // "isOther" flag equal to isDeepClean to say which one applies.
                    if (!isDeepClean) {
                        in.putExtra("index",tabIndex); //picIndex
                    } else {
                        in.putExtra("DeepcleanIndexBean", deepCleanIndex);
                    }
                    in.putExtra("isOther", isDeepClean);
                    startActivity(in);
                }

                @Override
                public void onDone() {

                }

                @Override
                public void onCancel() {

                }
            });
    }


    /**
     * Unchecks all images.
     */
    public void clearSelected() {
        Log.d("PhotoDebug", "clearSelected>>>");
        // Clears both the checked and the op-selected flag on every image; the selectedImages list
        // itself is left unchanged.
        if (images != null) {
            for (ImageInfo file : images) {
                file.setChecked(false);
                file.setOpSelected(false);
            }
        }

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Returns no view of its own.
        return null;
    }

    public abstract void refreshList();

    public abstract void onRefreshPhotoList(RefreshPhotoListEvent event);

    public abstract void onPicChecked(PicCheckEvent event);
}
