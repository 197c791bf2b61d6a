/*
 * Lists one group of scanned or deep-clean media items and keeps a clean button, item count and
 * total size in step with the user's selection. newInstance stores a deep-clean index bean and
 * group name as arguments, and onCreate reads them back before any view exists. Once the views are
 * bound, loadData builds the adapter, but only when images are present; EventBus events for scan
 * completion, list refresh and check changes then redraw the list and recompute the summary and
 * the button. The empty and loading placeholders are inflated lazily from ViewStubs. When a
 * placeholder shows, the clean button, title row and divider are hidden. images, picType,
 * tabIndex, isDeepClean, deepCleanIndex, selectedImages and selectedSize are inherited from
 * BasePhotoFragment.
 */
package com.su.app.cleaner.module.cleanpic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.eventbus.PicCheckEvent;
import com.ralrilor.app.cleaner.model.eventbus.PicItemScanFinishedEvent;
import com.ralrilor.app.cleaner.model.eventbus.RefreshPhotoListEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.utils.fileopen.FileOpenUtils;
import com.su.app.cleaner.common.utils.MediaCleanManager;
import com.su.app.cleaner.common.widget.RoundProgressBar;
import com.su.app.cleaner.common.widget.layoutmanager.WrapperLinearLayoutManager;
import com.su.app.cleaner.module.cleanpic.adapter.CommonRVAdapter;
import com.su.app.cleaner.module.deepclean.DeepCleanTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonGridViewFragment2 extends BasePhotoFragment implements View.OnClickListener, CommonRVAdapter.OnImageClickListener {


    protected TextView cleanButton;
    protected View loadingView;
    private LinearLayout titleLayout;
    private View topDivider;
    protected View emptyView;
    protected CommonRVAdapter adapter;
    private RecyclerView recyclerView;
    private View rootView;
    RoundProgressBar progressBar;
    TextView progressText;
    private TextView countText;
    private TextView valueText;
    private String title;

    /**
     * Both values go into the fragment arguments so they survive re-creation; onCreate reads them
     * back under the same two keys.
     */
    public static CommonGridViewFragment2 newInstance(DeepcleanIndexBean indexBean, String groupName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("deepcleanIndexBean", indexBean);
        bundle.putString("name", groupName);
        CommonGridViewFragment2 fragment = new CommonGridViewFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Title and deep-clean setup run only when the bean key is present; otherwise title
            // stays null.
            if (bundle.containsKey("deepcleanIndexBean")) {
                DeepcleanIndexBean indexBean = (DeepcleanIndexBean) bundle.getSerializable("deepcleanIndexBean");
                title = bundle.getString("name");
                initDeepClean(indexBean);
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This registration pairs with the unconditional unregister in onDestroyView, so each
        // created view registers exactly once.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_common_rv, container, false);
        return rootView;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        cleanButton = (TextView) contentView.findViewById(R.id.txt_clean);
        countText = (TextView) contentView.findViewById(R.id.tv_count);
        valueText = (TextView) contentView.findViewById(R.id.tv_value);
        titleLayout = (LinearLayout) contentView.findViewById(R.id.ll_title);
        topDivider = contentView.findViewById(R.id.top_divider);
    }


    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Until loadData has created the adapter there is no list to redraw, so nothing else here
        // runs.
        if (!visible || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        updateCleanButton();

        // After the scan finishes, an empty list means there is nothing to show; while scanning,
        // an empty list shows the loading view at progress 0 instead.
        if (picType != null && picType.scanFinished) {
            if (images == null || images.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        } else {
            if (images == null || images.size() == 0) {
                showLoading(0);
            } else {
                hideLoadingView();
            }
        }
    }


    @Override
    protected void loadData() {
        super.loadData();
        // Deep-clean lists take the same branch as an unfinished scan, and an empty one reaches
        // showLoading, which switches to the empty view in deep-clean mode.
        if (isDeepClean || picType == null || !picType.scanFinished) {
            if (images == null || images.size() == 0) {
                showLoading(0);
            } else {
                hideLoadingView();
            }
        } else {
            if (images == null || images.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }

        }
        updateSummary();

        // With no images the adapter stays null, which is what lets onListScanFinished call
        // loadData again later.
        if (images != null && images.size() > 0) {
            // A deep-clean adapter is given the image list and the index bean; the other adapter
            // is built from the tab index alone.
            if (isDeepClean && deepCleanIndex != null) {
                adapter = new CommonRVAdapter(context, images, deepCleanIndex);
            } else {
                adapter = new CommonRVAdapter(context, tabIndex);
            }
            recyclerView.setLayoutManager(new WrapperLinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            adapter.setOnImageClickListener(this);
            cleanButton.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            updateCleanButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListScanFinished(PicItemScanFinishedEvent event) {
        // A reload happens only while no adapter exists, so a list already on screen is not
        // rebuilt, and only events whose index is 3 or 4 trigger it.
        if (adapter == null && (event.index == 3 || event.index == 4)) {
            loadData();
        }
    }

    @Override
    public void onRefreshPhotoList(RefreshPhotoListEvent event) {
        // A null event skips the adapter and button refresh, but visibility and the summary are
        // still brought in line with images.
        if (event != null) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            updateCleanButton();
        }
        if (images == null || images.size() == 0) {
            cleanButton.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
            showEmptyView();
        } else {
            cleanButton.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            hideEmptyView();
        }
        updateSummary();
    }

    /**
     * Sums getImageSize over every image and shows both the count and the formatted total. For
     * example, items of 1,000, 2,000 and 500 bytes give a count of 3 and 3,500 bytes passed to
     * formatSize.
     */
    private void updateSummary() {
        if (images == null)
            return;
        long size = 0;
        for (int i = 0; i < images.size(); i++) {
            size += images.get(i).getImageSize();
        }
        updateCountText(images.size());
        valueText.setText(CleanHelper.getInstance().formatSize(size));
    }

    private void updateCountText(int total) {
        // title and total fill the string's placeholders in that order.
        countText.setText(getString(R.string.cleandetail_left_title, title, total));
    }

    @Override
    public void onPicChecked(PicCheckEvent event) {
        updateCleanButton();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateCleanButton();
        }
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        cleanButton.setOnClickListener(this);
    }

    protected void updateCleanButton() {
        // The size is reset before summing so that repeated calls do not add on top of the
        // previous total.
        selectedSize = 0;
        // The selection source is the tab's entry in PicScanManager outside deep clean. In deep
        // clean, typeIndex 0 reads checkedPhotos, and any other type or a null index bean reads
        // checkedOthers.
        if (!isDeepClean) {
            selectedImages = PicScanManager.selectedImages.get(tabIndex);
        } else if (deepCleanIndex != null && deepCleanIndex.typeIndex == 0) {
            selectedImages = DeepCleanTask.checkedPhotos;
        } else {
            selectedImages = DeepCleanTask.checkedOthers;
        }


        // An empty or missing selection disables the button and passes an empty suffix. Otherwise
        // the suffix is the summed size in parentheses: two selected items of 1 MB each give "("
        // plus formatSize of 2 MB plus ")".
        if (selectedImages == null || selectedImages.size() <= 0) {
            cleanButton.setText(getString(R.string.clean_size, ""));
            cleanButton.setEnabled(false);
        } else {
            for (ImageInfo info : selectedImages) {
                selectedSize += info.getImageSize();
            }
            cleanButton.setText(getString(R.string.clean_size, "(" + FileOpenUtils.formatSize(selectedSize) + ")"));
            cleanButton.setEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_clean) {
            lazyLoad();
        }
    }

    /**
     * The stub is inflated only on first use. After that, the view is looked up by its inflated
     * id, because the stub itself is gone from the hierarchy.
     */
    protected void showEmptyView() {
        if (emptyView == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.empty_stub);
            viewStub.inflate();
            emptyView = rootView.findViewById(R.id.empty_infalate_stub);
        }
        emptyView.setVisibility(View.VISIBLE);
        cleanButton.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        topDivider.setVisibility(View.GONE);
        // Hiding the loading view keeps the two placeholders from showing at once.
        hideLoadingView();
    }

    protected void hideEmptyView() {
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void showLoading(int progress) {
        // Deep-clean mode has no progress display, so it shows the empty view instead.
        if (isDeepClean) {
            showEmptyView();
            return;
        }
        // The first call inflates the loading layout and caches its progress bar and text. If they
        // are not found inside the inflated view, they are searched for in the whole root.
        if (loadingView == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.loading_stub);
            viewStub.inflate();
            loadingView = rootView.findViewById(R.id.loading_infalate_stub);
            progressBar = (RoundProgressBar) loadingView.findViewById(R.id.progressBar_round);
            progressText = (TextView) loadingView.findViewById(R.id.txt_progress);
            // fall back to a lookup in the whole page
            if (progressBar == null) {
                progressBar = (RoundProgressBar) rootView.findViewById(R.id.progressBar_round);
            }
            if (progressText == null) {
                progressText = (TextView) rootView.findViewById(R.id.txt_progress);
            }
            // The bar's maximum is set only at inflation, to the number of images
            // MediaCleanManager reports at that moment.
            progressBar.setMax(MediaCleanManager.getInstance().queryImages(context.getApplicationContext()).size());
        }
        loadingView.setVisibility(View.VISIBLE);
        cleanButton.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        topDivider.setVisibility(View.GONE);
        // The text shows the progress over a freshly queried image count. For example, progress 40
        // with 200 images reported reads "40/200".
        progressText.setText(progress + "/" + MediaCleanManager.getInstance().queryImages(context.getApplicationContext()).size());
        progressBar.setProgress(progress);
        hideEmptyView();
    }

    protected void hideLoadingView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view holder that registered itself with EventBus is unregistered as well. The
        // isRegistered check skips holders that never registered.
        if (adapter != null && adapter.viewHolders != null) {
            for (CommonRVAdapter.ItemViewHolder holder : adapter.viewHolders) {
                if (EventBus.getDefault().isRegistered(holder)) {
                    EventBus.getDefault().unregister(holder);
                }
            }
        }
        EventBus.getDefault().unregister(this);
        // Clearing the cached placeholders makes the next view creation inflate them again from
        // the new root, since these belong to the destroyed hierarchy.
        emptyView = null;
        loadingView = null;
    }

    @Override
    public void onImageClick(ImageInfo imageInfo, int position) {
        // Picks the action from the file type string. Images open the detail pager at the clicked
        // position, with the index bean and isOther set to true. Videos and the listed file kinds
        // go to their open helpers, and any other type is ignored.
        switch (imageInfo.getFileType()) {
            case "Image":
                Intent intent = new Intent(context, DelPicDetailActivity.class);
                intent.putExtra("DeepcleanIndexBean", deepCleanIndex);
                intent.putExtra("isOther", true);
                intent.putExtra("position", position);
                startActivity(intent);
                break;
            case "Video":
                MediaCleanManager.getInstance().openVideo(context, imageInfo.getImagePath());
                break;
            case "Files":
            case "Audio":
            case "Volice":
                FileOpenUtils.openFile(context, imageInfo.getImagePath());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckChanged(ImageInfo imageInfo) {

    }
}
