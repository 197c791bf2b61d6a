/*
 * Shows one photo category, chosen by the "picIndex" launch extra, by adding the matching fragment
 * to the layout. It keeps the title bar's right-hand text ("select all" or "cancel select all") in
 * step with the selection. Selection state lives in PicScanManager's static picTypes and
 * selectedImages, and for index 1 in PhotoOptimizationFragment.selectedInfos, so this activity and
 * its fragment read and write the same lists. Fragments post EventBus events, which arrive here on
 * the main thread: each handler calls PicScanManager.refreshSelection, updates the label and
 * forwards the event to the current fragment. Registration happens in onCreate; onDestroy
 * unregisters and empties every shared selection list.
 */
package com.su.app.cleaner.module.cleanpic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.ralrilor.app.cleaner.model.eventbus.PicCheckEvent;
import com.ralrilor.app.cleaner.model.eventbus.PicOptimizationCheckEvent;
import com.ralrilor.app.cleaner.model.eventbus.RefreshPhotoListEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoCleaningActivity extends BlackStatusBarHintAcitivity {
    /**
     * The shared selection list for this index, captured once in initFragment;
     * onSelectedDataChanged compares its size with currentImages to decide the label.
     */
    private List<ImageInfo> selectedImages;
    /**
     * Category index; it selects the fragment type and which entries of the shared PicScanManager
     * lists are read.
     */
    private int picIndex;
    private BasePhotoFragment currentFragment = null;
    /**
     * The images of this category from PicScanManager.picTypes, re-read after each
     * RefreshPhotoListEvent.
     */
    private List<ImageInfo> currentImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Subscribe handlers below only receive events while registered, which lasts until
        // onDestroy.
        EventBus.getDefault().register(this);
        setContentLayoutDefault(R.layout.activity_photo_cleaning);
        setTitleTextColor(Color.BLACK);
        setLeftIcon(R.drawable.title_back_black_selector);
        Log.d("jsmith", "initViews 0000");
        initFragment();
    }

    private void initFragment() {
        // Falls back to index 0 when the extra is absent.
        picIndex = getIntent().getIntExtra("picIndex", 0);
        // With no scan results, picTypes.get(picIndex) below would throw, so the screen closes
        // instead.
        if (PicScanManager.picTypes == null || PicScanManager.picTypes.size() == 0) {
            finish();
            return;
        }
        setTitleText(PicScanManager.picTypes.get(picIndex).name);
        selectedImages = PicScanManager.selectedImages.get(picIndex);
        currentImages = PicScanManager.picTypes.get(picIndex).imageInfos;
        // An empty category gets no toggle text; otherwise the toggle starts as "select all".
        if (currentImages == null || currentImages.isEmpty()) {
            setRightText("");
        } else {
            setRightText(getString(R.string.select_all));
        }

        // Index 0 shows similar images, 1 optimization, 2 and 3 a shared grid, and 4 blurred
        // images. Index 0 blanks the right text again, and every later label update skips index 0,
        // so that screen never shows the toggle.
        switch (picIndex) {
            case 0: {
                currentFragment = new SimilarImageFragment();
                currentFragment.setTabIndex(picIndex);
                setRightText("");
            }
            break;
            case 1: {
                currentFragment = new PhotoOptimizationFragment();
                currentFragment.setTabIndex(picIndex);
            }
            break;
            case 2:
            case 3: {
                currentFragment = new CommonGridViewFragment();
                currentFragment.setTabIndex(picIndex);
            }
            break;
            case 4: {
                currentFragment = new BlurImageFragment();
                currentFragment.setTabIndex(picIndex);
            }
            break;
            default:
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, currentFragment);
        transaction.commit();
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
    }

    @Override
    public void onClick(View v) {
        // A tap on the right title text toggles selection for the current category; other views go
        // to the base class.
        if (v.getId() == R.id.top_right_id) {
            toggleSelectAll(picIndex);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, the fragment's own selection is cleared so no items stay marked.
        if (currentFragment != null) {
            currentFragment.clearSelected();
        }
    }

    /**
     * Index 1 keeps its selection in its own set, so its fragment's refreshList does the whole
     * toggle. For other indexes, a partial or empty selection selects everything; a full one
     * clears it. Example: 5 images with 3 selected calls selectAll and shows "cancel select all";
     * with 5 of 5 selected it calls deselectAll and shows "select all".
     */
    private void toggleSelectAll(int pagerIndex) {
        if (pagerIndex == 1) {
            currentFragment.refreshList();
            return;
        }

        List<ImageInfo> selected = PicScanManager.selectedImages.get(pagerIndex);
        List<ImageInfo> imageInfos = PicScanManager.picTypes.get(pagerIndex).imageInfos;
        if (currentFragment == null || imageInfos == null || selected == null || imageInfos.isEmpty()) {
            return;
        }

        if (imageInfos.size() == 0) {
            PicScanManager.deselectAll(pagerIndex);
            if (pagerIndex != 0)
                setRightText(getString(R.string.select_all));
        } else if (selected.size() == 0 || selected.size() != imageInfos.size()) {
            PicScanManager.selectAll(pagerIndex);
            if (pagerIndex != 0)
                setRightText(getString(R.string.cancel_select_all));
        } else {
            PicScanManager.deselectAll(pagerIndex);
            if (pagerIndex != 0)
                setRightText(getString(R.string.select_all));
        }
        // The fragment redraws after the shared lists change.
        currentFragment.refreshList();
    }

    /**
     * The event is forwarded whatever its index. The label is only recomputed when the event
     * targets this index. "Full" means the captured selection list has the same size as the
     * category's images.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedDataChanged(RefreshPhotoListEvent photoListEvent) {
        if (photoListEvent == null) {
            return;
        }

        PicScanManager.refreshSelection();
        if (currentFragment != null) {
            currentFragment.onRefreshPhotoList(photoListEvent);
        }

        currentImages = PicScanManager.picTypes.get(picIndex).imageInfos;
        if (currentImages == null || currentImages.isEmpty()) {
            setRightText("");
        } else {
            if (photoListEvent.getIndex() != picIndex) {
                return;
            }
            if (selectedImages == null || currentImages == null || currentImages.size() != selectedImages.size() || currentImages.size() == 0) {
                if (picIndex != 0)
                    setRightText(getString(R.string.select_all));
                return;
            } else {
                if (picIndex != 0)
                    setRightText(getString(R.string.cancel_select_all));
            }
        }
    }

    /**
     * The label turns to "cancel select all" only when at least one image is selected and every
     * image is selected. Example: 4 of 4 selected gives cancel, 3 of 4 gives select all. The event
     * then goes on to the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicCheckEvent(PicCheckEvent picCheckEvent) {
        if (picCheckEvent == null) {
            return;
        }
        PicScanManager.refreshSelection();
        List<ImageInfo> selected = PicScanManager.selectedImages.get(picIndex);
        List<ImageInfo> imageInfos = PicScanManager.picTypes.get(picIndex).imageInfos;
        if (imageInfos != null && selected != null && selected.size() != 0 && selected.size() == imageInfos.size()) {
            if (picIndex != 0)
                setRightText(getString(R.string.cancel_select_all));
        } else {
            if (picIndex != 0)
                setRightText(getString(R.string.select_all));
        }
        if (currentFragment != null) {
            currentFragment.onPicChecked(picCheckEvent);
        }
    }

    /**
     * Same label rule as onPicCheckEvent, but it counts the optimization fragment's static set
     * instead of PicScanManager's list. There is no index-0 guard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicOptimizationEvent(PicOptimizationCheckEvent picCheckEvent) {
        if (picCheckEvent == null) {
            return;
        }
        PicScanManager.refreshSelection();
        HashSet<ImageInfo> selected = PhotoOptimizationFragment.selectedInfos;
        List<ImageInfo> imageInfos = PicScanManager.picTypes.get(picIndex).imageInfos;
        if (imageInfos != null && selected != null && selected.size() != 0 && selected.size() == imageInfos.size()) {
            setRightText(getString(R.string.cancel_select_all));
        } else {
            setRightText(getString(R.string.select_all));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("jsmith", "destroyed");
        EventBus.getDefault().unregister(this);
        // Every selection list is emptied and then the map itself is cleared, so the next screen
        // starts with no selection.
        for (List<ImageInfo> imageInfoList : PicScanManager.selectedImages.values()) {
            if (imageInfoList != null && imageInfoList.size() > 0) {
                imageInfoList.clear();
            }
        }
        PicScanManager.selectedImages.clear();
    }

}
