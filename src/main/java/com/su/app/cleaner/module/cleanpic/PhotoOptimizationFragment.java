/*
 * Shows one category's images as a horizontal thumbnail strip above a ViewPager of before/after
 * pages. The user ticks pages for optimization, and a summary shows count, space and time for the
 * ticked set. The list is PicScanManager.picTypes at tabIndex, read in loadData. Ticked images sit
 * in the static selectedInfos set, which PhotoCleaningActivity also reads for its title label.
 * Strip and pager stay on the same position: a page change scrolls the strip and checks only that
 * image, and a strip tap (onViewAction) moves the pager. The optimize text opens a confirm dialog
 * that starts CleaningActivity; onDestroyView clears selection, unregisters adapter holders and
 * recycles cached bitmaps.
 */
package com.su.app.cleaner.module.cleanpic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.eventbus.PicCheckEvent;
import com.ralrilor.app.cleaner.model.eventbus.PicOptimizationCheckEvent;
import com.ralrilor.app.cleaner.model.eventbus.RefreshPhotoListEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.glide.GlideHelper;
import com.su.app.cleaner.common.listener.CleanActionListener;
import com.su.app.cleaner.common.listener.ViewDataListener;
import com.su.app.cleaner.common.utils.CleanConfirmHelper;
import com.su.app.cleaner.common.utils.DateTimeFormatUtil;
import com.su.app.cleaner.common.utils.MediaCleanManager;
import com.su.app.cleaner.common.widget.layoutmanager.WrapperLinearLayoutManager;
import com.su.app.cleaner.module.cleanpic.adapter.PicOptAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PhotoOptimizationFragment extends BasePhotoFragment implements View.OnClickListener, ViewDataListener {
    private RecyclerView recyclerView;
    private List<ImageInfo> imageInfos = new ArrayList<>();
    private TextView countText, spaceText, timeText, optText;
    /**
     * Id of the image last bound by bindPage, used to skip reloading both images; starts at -1
     * before any bind.
     */
    private long lastImageId = -1;
    /**
     * The image shown in the pager; the checkbox and detail taps act on it.
     */
    private ImageInfo currentImageInfo;
    /**
     * Static and shared with PhotoCleaningActivity; images are added here together with setting
     * their opSelected flag.
     */
    public static HashSet<ImageInfo> selectedInfos = new HashSet<>();
    private PicOptAdapter adapter;
    private ScrollView mainScroll;
    /**
     * Sum of scaleByRatio over the selected images, recomputed by updateSummary and shown as a
     * duration.
     */
    private long totalTime = 0;
    /**
     * Pool of pages removed by destroyItem, reused by createPage instead of inflating a new one.
     */
    LinkedList<View> recycledViews = new LinkedList<>();
    /**
     * Static; emptied in loadData, and its bitmaps are recycled in onDestroyView.
     */
    public static HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_optimization, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_pic);
        countText = (TextView) rootView.findViewById(R.id.txt_pic_count);
        spaceText = (TextView) rootView.findViewById(R.id.txt_space);
        timeText = (TextView) rootView.findViewById(R.id.txt_time);
        optText = (TextView) rootView.findViewById(R.id.txt_opt);
        mainScroll = (ScrollView) rootView.findViewById(R.id.scroll_main);
        pager = (ViewPager) rootView.findViewById(R.id.result_pager);
        // The thumbnail strip scrolls horizontally.
        LinearLayoutManager ll = new WrapperLinearLayoutManager(getActivity());
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.llayout_empty);
        recyclerView.setLayoutManager(ll);
        // The summary and optimize button stay hidden until loadData finds images.
        mainScroll.setVisibility(View.GONE);
        optText.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // This is the shared list itself, so later changes to PicScanManager's entry are seen
        // through this field.
        imageInfos = PicScanManager.picTypes.get(tabIndex).imageInfos;
        bitmapCache.clear();
        if (imageInfos != null && imageInfos.size() > 0) {
            // The pager starts at item 0, so the first image starts as the current, checked one.
            currentImageInfo = imageInfos.get(0);
            currentImageInfo.setChecked(true);
            mainScroll.setVisibility(View.VISIBLE);
            optText.setVisibility(View.VISIBLE);


            adapter = new PicOptAdapter(getActivity(), imageInfos);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int pos) {
                }

                @Override
                public void onPageScrolled(int pos, float pf, int pxs) {
                }

                @Override
                public void onPageSelected(int pos) {
                    // Keeps the strip aligned with the pager page just selected.
                    recyclerView.smoothScrollToPosition(pos);
                    currentImageInfo = imageInfos.get(pos);
                    currentImageInfo.setChecked(true);

                    // only the page now shown stays checked
                    for (ImageInfo info1 : imageInfos) {
                        if (currentImageInfo == info1) {
                            continue;
                        }

                        info1.setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            // Fills the summary from whatever selectedInfos already holds.
            updateSummary();
        } else {
            // With no images, only the empty layout is shown.
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);

        // On becoming visible again, the strip is redrawn and currentImageInfo is re-synced to the
        // pager's page. The activity label is reset: with 3 images and 3 in selectedInfos it shows
        // "cancel select all", otherwise "select all".
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
            if (imageInfos != null && imageInfos.size() > 0) {
                currentImageInfo = imageInfos.get(pager.getCurrentItem());
                if (imageInfos != null && selectedInfos != null && selectedInfos.size() != 0 && selectedInfos.size() == imageInfos.size()) {
                    ((PhotoCleaningActivity) context).setRightText(getString(R.string.cancel_select_all));
                } else {
                    ((PhotoCleaningActivity) context).setRightText(getString(R.string.select_all));
                }
            } else {
                mainScroll.setVisibility(View.GONE);
                optText.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefreshPhotoList(RefreshPhotoListEvent refreshPhotoListEvent) {
        if (refreshPhotoListEvent == null) {
            return;
        }

        // Only events of type 3 aimed at this tab are handled. Re-setting the pager adapter
        // rebuilds its pages, and the view returns to the first image.
        if (refreshPhotoListEvent.getType() == 3
                && refreshPhotoListEvent.getIndex() == tabIndex) {
            if (imageInfos != null && imageInfos.size() > 0) {
                mainScroll.setVisibility(View.VISIBLE);
                optText.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                currentImageInfo = imageInfos.get(0);
                currentImageInfo.setChecked(true);
                pager.setAdapter(pagerAdapter);
                updateSummary();
                adapter.notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(0);
            } else {
                mainScroll.setVisibility(View.GONE);
                optText.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void refreshList() {
        // Toggles selection for the whole category and is called by the activity's select-all
        // text.
        if (imageInfos == null || imageInfos.isEmpty()) {
            return;
        }
        if (selectedInfos != null) {
            // Compares sizes only. Example: 4 images with 2 selected marks all 4 opSelected, puts
            // them all in the set and shows "cancel select all"; 4 of 4 clears every flag and the
            // set.
            if (selectedInfos.size() == 0 || selectedInfos.size() != imageInfos.size()) {
                for (ImageInfo info : imageInfos) {
                    info.setOpSelected(true);
                }
                selectedInfos.clear();
                selectedInfos.addAll(imageInfos);
                ((PhotoCleaningActivity) context).setRightText(getString(R.string.cancel_select_all));
                // Pages already attached to the pager are not rebound by the strip adapter, so
                // their checkboxes are set directly.
                setCheckBoxes(true);

            } else {
                for (ImageInfo info : imageInfos) {
                    info.setOpSelected(false);
                }
                selectedInfos.clear();
                ((PhotoCleaningActivity) context).setRightText(getString(R.string.select_all));
                setCheckBoxes(false);
            }
        }
        adapter.notifyDataSetChanged();
        updateSummary();
    }

    /**
     * Walks only the pages currently attached to the pager; pages created later read
     * info.isOpSelected in bindPage.
     */
    private void setCheckBoxes(boolean checked) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View recycleView = pager.getChildAt(i);
            if (recycleView != null) {
                CheckBox checkBox = (CheckBox) recycleView.findViewById(R.id.cb_check);
                if (checkBox != null) {
                    checkBox.setChecked(checked);
                }
            }
        }
    }

    /**
     * Optimization ticks travel as PicOptimizationCheckEvent instead, so this event needs no
     * action here.
     */
    @Override
    public void onPicChecked(PicCheckEvent picCheckEvent) {
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        // The optimize text becomes clickable only once data has loaded.
        optText.setOnClickListener(this);
    }

    @Override
    public void onViewAction(View view, Object args) {
        // The strip adapter reports the tapped position as an Integer; moving the pager there also
        // fires onPageSelected when the page changes.
        if (args != null && args instanceof Integer) {
            currentImageInfo = imageInfos.get((Integer) args);
            pager.setCurrentItem((Integer) args);
        }
    }

    /**
     * For each selected image, the time adds scaleByRatio(size) and the space adds size minus
     * getUnitDivisor(size). selectedSize is also what the confirm dialog shows. An empty set shows
     * zeros and disables the optimize text.
     */
    private void updateSummary() {
        selectedSize = 0;
        totalTime = 0;
        if (selectedInfos != null && selectedInfos.size() > 0) {
            for (ImageInfo info : selectedInfos) {
                totalTime += MediaCleanManager.getInstance().scaleByRatio(info.getImageSize());
                selectedSize += info.getImageSize() - MediaCleanManager.getInstance().getUnitDivisor(info.getImageSize());
            }
            countText.setText(getContext().getString(R.string.pic_count, String.valueOf(selectedInfos.size())));
            spaceText.setText(CleanHelper.getInstance().formatSize(selectedSize));
            timeText.setText(DateTimeFormatUtil.formatDuration(totalTime));
            optText.setEnabled(true);
        } else {
            countText.setText("0");
            spaceText.setText("0B");
            timeText.setText("00:00:00");
            optText.setEnabled(false);
        }
    }

    private void bindPage(View page, int position) {
        // Click listeners and the checkbox state are reapplied on every bind, because pages are
        // reused from the pool.
        ImageInfo info = imageInfos.get(position);
        if (info == null) {
            return;
        }
        FrameLayout beforeLayout = (FrameLayout) page.findViewById(R.id.flayout_before);
        FrameLayout afterLayout = (FrameLayout) page.findViewById(R.id.flayout_after);
        ImageView beforeImage = (ImageView) page.findViewById(R.id.img_before);
        ImageView afterImage = (ImageView) page.findViewById(R.id.img_after);
        CheckBox checkBox = (CheckBox) page.findViewById(R.id.cb_check);
        checkBox.setText("          " + getString(R.string.original_pic));
        checkBox.setOnClickListener(this);
        checkBox.setChecked(info.isOpSelected());
        beforeLayout.setOnClickListener(this);
        afterLayout.setOnClickListener(this);
        // skip reloading when the same image was bound last
        if (lastImageId == info.getImageID()) {
            return;
        } else {
            lastImageId = info.getImageID();
        }
        // Both halves of the page load the same path.
        GlideHelper.with(getActivity()).load(info.getImagePath()).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(beforeImage);
        GlideHelper.with(getActivity()).load(info.getImagePath()).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(afterImage);
    }

    /**
     * Each page is its own key object, as isViewFromObject compares the view with it directly.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public int getCount() {
            if (imageInfos == null) {
                return 0;
            }
            return imageInfos.size();
        }

        public View createPage(ViewGroup parent, int position) {
            View page = null;
            // Takes the first pooled page and empties the pool, so at most one page is reused per
            // call and the rest are dropped.
            if (recycledViews.size() == 0) {
                page = View.inflate(getContext(), R.layout.item_page_optimization, null);
            } else {
                page = recycledViews.getFirst();
                recycledViews.clear();
            }
            bindPage(page, position);
            parent.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed page goes back into the pool for the next createPage.
            View page = (View) object;
            ImageView imageView_after = (ImageView) page.findViewById(R.id.img_after);
            container.removeView(page);
            recycledViews.addLast(page);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };
    private ViewPager pager = null;
    private LinearLayout emptyLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Either half of the page opens the detail screen, passing the current image as the
            // "imageInfo" extra.
            case R.id.flayout_before:
            case R.id.flayout_after:
                if (currentImageInfo == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), OptPicDetailActivity.class);
                intent.putExtra("imageInfo", currentImageInfo);
                getContext().startActivity(intent);
                break;
            case R.id.cb_check:
                if (currentImageInfo == null) {
                    return;
                }
                // The CheckBox has already toggled when onClick runs, so this is the new state.
                // The set is changed only when it disagrees with that state.
                boolean isChecked = ((CheckBox) v).isChecked();
                if (selectedInfos.contains(currentImageInfo) && !isChecked) {
                    selectedInfos.remove(currentImageInfo);
                } else if (!selectedInfos.contains(currentImageInfo) && isChecked) {
                    selectedInfos.add(currentImageInfo);
                }
                Log.d("jsmith", "mCurrentImageInfo.getPath() = " + currentImageInfo.getImagePath());
                currentImageInfo.setOpSelected(isChecked);
                updateSummary();
                // Lets PhotoCleaningActivity recompute its select-all label.
                EventBus.getDefault().post(new PicOptimizationCheckEvent(currentImageInfo.getImageID(), currentImageInfo.isOpSelected()));
                break;
            case R.id.txt_opt:
                if (selectedInfos != null && selectedInfos.size() > 0) {
                    // The dialog is given the selected count and selectedSize; only onStart acts,
                    // launching CleaningActivity with this tab's index as "index".
                    CleanConfirmHelper.showCleanConfirmDialog(getActivity(), selectedInfos.size(), selectedSize, mode, new CleanActionListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onStart() {
                            Intent intent = new Intent(getActivity(), CleaningActivity.class);
                            currentImageInfo.setChecked(false);
                            intent.putExtra("index", tabIndex);
                            startActivity(intent);
                        }

                        @Override
                        public void onDone() {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Holders registered themselves on EventBus, so each is unregistered before the list is
        // dropped.
        if (adapter != null) {
            for (PicOptAdapter.PicOptHolder holder : adapter.holders) {
                if (EventBus.getDefault().isRegistered(holder)) {
                    EventBus.getDefault().unregister(holder);
                }
            }
            adapter.holders.clear();
        }
        // The set is static and would outlive this view, so flags and entries are cleared here.
        if (selectedInfos != null) {
            for (ImageInfo info : selectedInfos) {
                info.setOpSelected(false);
            }
            selectedInfos.clear();
        }
        for (Map.Entry<String, Bitmap> stringBitmapEntry : bitmapCache.entrySet()) {
            Bitmap b = stringBitmapEntry.getValue();
            if (b != null) b.recycle();
        }
        bitmapCache.clear();
    }
}
