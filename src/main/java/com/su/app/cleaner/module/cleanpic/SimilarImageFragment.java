/*
 * Tab that lists similar-picture groups in a grid through GridPicAdapter2. Its selection lives in
 * PicScanManager.selectedImages under the inherited tabIndex. On load, it checks every image that
 * is not its group's isMaxSimilar entry; the switch toggles between that automatic choice and
 * nothing selected. The clean button shows the summed size of the selected list and calls
 * lazyLoad. Event and visibility hooks redraw the grid and the button, and EventBus registration
 * runs from createContentView to onDestroyView.
 */
package com.su.app.cleaner.module.cleanpic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.eventbus.PicCheckEvent;
import com.ralrilor.app.cleaner.model.eventbus.RefreshPhotoListEvent;
import com.ralrilor.app.cleaner.model.eventbus.SimilarImageUpdateEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.utils.fileopen.FileOpenUtils;
import com.su.app.cleaner.module.cleanpic.adapter.GridPicAdapter2;

import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimilarImageFragment extends BasePhotoFragment implements View.OnClickListener {

    private GridView photoGrid;
    private TextView cleanButton;
    private LinearLayout emptyView;
    private GridPicAdapter2 adapter;
    private SwitchCompat similarSwitch;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroyView, so each created view
        // registers once.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_photo_cleaning, container, false);
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        photoGrid = (GridView) v.findViewById(R.id.asset_grid);
        cleanButton = (TextView) v.findViewById(R.id.txt_clean);
        emptyView = (LinearLayout) v.findViewById(R.id.llayout_empty);
        similarSwitch = (SwitchCompat) v.findViewById(R.id.similar_switch);
    }

    /**
     * The clean button gets its listener only after data has loaded; earlier taps do nothing.
     */
    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        cleanButton.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // With no images, the adapter is never created, which is why the other handlers test
        // adapter for null.
        if (images == null || images.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // Selection is made before the adapter exists, so the first render already shows the
        // checks.
        selectSimilarImages();

        adapter = new GridPicAdapter2(context, images, photoGrid, tabIndex);
        photoGrid.setAdapter(adapter);
        similarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectSimilarImages();
                    adapter.notifyDataSetChanged();
                    updateCleanButton();
                } else {
                    // Turning the switch off empties the stored selection in place and unchecks
                    // every item, so the adapter and button show nothing selected.
                    if (images == null || images.isEmpty()) return;
                    CopyOnWriteArrayList<ImageInfo> selected = PicScanManager.selectedImages.get(tabIndex);
                    if (selected != null) {
                        selected.clear();
                    }
                    for (ImageInfo item : images) {
                        item.setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                    updateCleanButton();
                }
            }
        });

        updateCleanButton();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible && adapter != null) {
            adapter.notifyDataSetChanged();
            updateCleanButton();

            // The empty view follows the current image count each time the tab becomes visible
            // with an adapter.
            if (images == null || images.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefreshPhotoList(RefreshPhotoListEvent event) {
        if (event != null && event.getIndex() == tabIndex) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            updateCleanButton();
        }

        // The empty view is updated for refresh events meant for any tab, not just this one.
        if (images == null || images.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPicChecked(PicCheckEvent event) {
        updateCleanButton();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateCleanButton();
    }

    /**
     * Resets selectedSize and sums the stored selection, then sets the button label. For example,
     * items of 1.5 MB and 0.5 MB total 2 MB, formatted in parentheses. No selection gives an empty
     * suffix and a disabled button. The local images list hides the inherited field of the same
     * name.
     */
    private void updateCleanButton() {
        selectedSize = 0;
        CopyOnWriteArrayList<ImageInfo> images = PicScanManager.selectedImages.get(tabIndex);
        if (images == null || images.size() <= 0) {
            cleanButton.setText(getString(R.string.clean_size, ""));
            cleanButton.setEnabled(false);
        } else {
            for (ImageInfo info : images) {
                selectedSize += info.getImageSize();
            }
            cleanButton.setText(getString(R.string.clean_size,
                    "(" + FileOpenUtils.formatSize(selectedSize) + ")"));
            cleanButton.setEnabled(true);
        }
    }

    /**
     * Checks each image unless it is its group's max-similar one. A group of three with one such
     * image yields two checked. The stored list is reused in place when present, otherwise created
     * and put under tabIndex.
     */
    public void selectSimilarImages() {
        if (images == null || images.isEmpty()) {
            return;
        }
        CopyOnWriteArrayList<ImageInfo> selectedImages = PicScanManager.selectedImages.get(tabIndex);
        if (selectedImages != null) {
            selectedImages.clear();
        } else {
            selectedImages = new CopyOnWriteArrayList<>();
            PicScanManager.selectedImages.put(tabIndex, selectedImages);
        }

        for (ImageInfo item : images) {
            item.setChecked(!item.isMaxSimilar());
            if (item.isChecked()) {
                selectedImages.add(item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_clean) {
            lazyLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(SimilarImageUpdateEvent event) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Each adapter holder is unregistered only if currently registered, then the holder list is
     * emptied.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        if (adapter != null) {
            for (GridPicAdapter2.GridItemHolder holder : adapter.holders) {
                if (EventBus.getDefault().isRegistered(holder)) {
                    EventBus.getDefault().unregister(holder);
                }
            }
            adapter.holders.clear();
        }
    }
}
