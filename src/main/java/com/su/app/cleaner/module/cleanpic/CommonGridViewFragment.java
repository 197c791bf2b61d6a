/*
 * Shows one picture category, or one deep-clean file type, as a grid with a clean button that
 * shows the total size of the checked items. loadData uses the scan state in picType to choose a
 * loading, empty or list view, and builds the adapter only once there are items. The fragment
 * subscribes to EventBus when its view is created and unsubscribes when it is destroyed. A
 * scan-finished event for its tab reloads the data until an adapter exists, and check and refresh
 * events recompute the button. The empty and loading views are ViewStubs inflated on first use.
 */
package com.su.app.cleaner.module.cleanpic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.eventbus.PicCheckEvent;
import com.ralrilor.app.cleaner.model.eventbus.PicItemScanFinishedEvent;
import com.ralrilor.app.cleaner.model.eventbus.RefreshPhotoListEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.utils.fileopen.FileOpenUtils;
import com.su.app.cleaner.common.utils.MediaCleanManager;
import com.su.app.cleaner.common.widget.RoundProgressBar;
import com.su.app.cleaner.module.cleanpic.adapter.GridPicAdapter;
import com.su.app.cleaner.module.deepclean.DeepCleanTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonGridViewFragment extends BasePhotoFragment implements View.OnClickListener {


    protected GridView gridView;


    protected GridPicAdapter adapter;

    protected TextView cleanButton;

    private View rootView;

    protected View emptyView;

    protected View loadingView;

    RoundProgressBar loadingProgressBar;
    TextView loadingText;

    /**
     * The bean travels as a Serializable argument, and onCreate hands it to initDeepClean, so a
     * recreated fragment restores the deep-clean mode.
     */
    public static CommonGridViewFragment newInstance(DeepcleanIndexBean deepcleanIndexBean) {
        Bundle args = new Bundle();
        args.putSerializable("deepcleanIndexBean", deepcleanIndexBean);
        CommonGridViewFragment fragment = new CommonGridViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("deepcleanIndexBean")) {
            DeepcleanIndexBean deepcleanIndexBean = (DeepcleanIndexBean) args.getSerializable("deepcleanIndexBean");
            initDeepClean(deepcleanIndexBean);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered when the content view is built and unregistered in onDestroyView, so each
        // view lifetime has one registration.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_common_grid, container, false);
        return rootView;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        gridView = (GridView) view.findViewById(R.id.grid_common);
        cleanButton = (TextView) view.findViewById(R.id.txt_clean);
    }


    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Nothing happens until loadData has built an adapter. After that, each time the page
        // becomes visible the grid and the button are refreshed from the shared selection.
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
            updateCleanButton();
            boolean finished = false;
            if (picType != null) {
                if (picType.scanFinished) {
                    finished = true;
                    if (images == null || images.size() == 0) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }

                }
            }
            // While the scan is still running, an empty list shows the loading view at position 0
            // and not the empty view.
            if (!finished) {
                if (images == null || images.size() == 0) {
                    showLoading(0);
                } else {
                    hideLoading();
                }
            }
        }

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Category pages look at the scan state first: a finished scan with no items shows the
        // empty view, and an unfinished one shows loading.
        if (!isDeepClean && picType != null) {
            boolean finished = false;
            if (picType.scanFinished) {
                finished = true;
                if (images == null || images.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                    // a page that waited for its scan drops its loading view with the list
                    hideLoading();
                }
            }
            if (!finished) {
                if (images == null || images.size() == 0) {
                    showLoading(0);
                } else {
                    hideLoading();
                }
            }
        } else {
            // Deep-clean pages, or pages with no picType, skip the scan check. showLoading turns
            // into showEmptyView for deep clean, so an empty deep-clean list shows the empty view.
            if (images == null || images.size() == 0) {
                showLoading(0);
            } else {
                hideLoading();
            }
        }
        // The adapter is created only once items exist; until then onListScanFinished may call
        // loadData again.
        if (images != null && images.size() > 0) {
            if (isDeepClean && deepCleanIndex != null) {
                // The deep-clean adapter gets the list and the index. The category adapter gets
                // only tabIndex and is given no list here.
                adapter = new GridPicAdapter(context, images, deepCleanIndex);
            } else {
                adapter = new GridPicAdapter(context, tabIndex);
            }
            gridView.setAdapter(adapter);
            cleanButton.setVisibility(View.VISIBLE);
            updateCleanButton();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListScanFinished(PicItemScanFinishedEvent event) {
        // Once an adapter exists, later scan-finished events are ignored. Only the event of this
        // fragment's own category reloads.
        if (adapter != null) {
            return;
        }
        if (event.index == tabIndex) {
            loadData();
        }
    }

    @Override
    public void onRefreshPhotoList(RefreshPhotoListEvent event) {
        // A null event skips the adapter refresh, but the empty/non-empty toggle below still runs.
        if (event != null && adapter != null) {
            adapter.notifyDataSetChanged();
            updateCleanButton();

        }
        if (images == null || images.size() == 0) {
            cleanButton.setVisibility(View.GONE);
            showEmptyView();
        } else {
            cleanButton.setVisibility(View.VISIBLE);
            hideEmptyView();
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
            updateCleanButton();
        }
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        cleanButton.setOnClickListener(this);
    }


    protected void updateCleanButton() {
        // Reset on each call so the total is rebuilt from the current selection and not added to a
        // stale value.
        selectedSize = 0;
        if (!isDeepClean) {
            // The same shared selection lists that CleaningActivity reads, so the button and the
            // clean run see the same items.
            selectedImages = PicScanManager.selectedImages.get(tabIndex);
        } else {
            if (deepCleanIndex != null && deepCleanIndex.typeIndex == 0) {
                selectedImages = DeepCleanTask.checkedPhotos;
            } else {
                selectedImages = DeepCleanTask.checkedOthers;
            }
        }

        if (selectedImages != null && selectedImages.size() > 0) {
            for (ImageInfo info : selectedImages) {
                // For example, three checked items of 1,000,000 bytes each give selectedSize
                // 3,000,000, which is shown formatted in parentheses.
                selectedSize += info.getImageSize();
            }
            cleanButton.setText(getString(R.string.clean_size, "(" + FileOpenUtils.formatSize(selectedSize) + ")"));
            cleanButton.setEnabled(true);
        } else {
            cleanButton.setText(getString(R.string.clean_size, ""));
            // With nothing checked the button shows the label with an empty size part and is
            // disabled.
            cleanButton.setEnabled(false);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_clean:
                lazyLoad();
                break;
        }
    }

    protected void showEmptyView() {
        // A ViewStub can be inflated only once; the emptyView reference marks that it already
        // happened, and onDestroyView clears it for the next view.
        if (emptyView == null) {
            ((ViewStub) rootView.findViewById(R.id.empty_stub)).inflate();
            emptyView = rootView.findViewById(R.id.empty_infalate_stub);
        }
        emptyView.setVisibility(View.VISIBLE);
        cleanButton.setVisibility(View.GONE);
        hideLoading();
    }

    protected void hideEmptyView() {
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void showLoading(int pos) {
        // Deep-clean pages have no scan progress to show, so they show the empty view instead.
        if (isDeepClean) {
            showEmptyView();
            return;
        }
        if (loadingView == null) {
            ((ViewStub) rootView.findViewById(R.id.loading_stub)).inflate();
            loadingView = rootView.findViewById(R.id.loading_infalate_stub);
            loadingProgressBar = (RoundProgressBar) loadingView.findViewById(R.id.progressBar_round);
            loadingText = (TextView) loadingView.findViewById(R.id.txt_progress);
            // Falls back to looking up the widgets in the whole root view when they are not found
            // inside the inflated layout.
            if (loadingProgressBar == null) {
                loadingProgressBar = (RoundProgressBar) rootView.findViewById(R.id.progressBar_round);
            }
            if (loadingText == null) {
                loadingText = (TextView) rootView.findViewById(R.id.txt_progress);
            }
            // The maximum is the number of images that queryImages returns, and it is set only
            // when the stub is first inflated.
            loadingProgressBar.setMax(MediaCleanManager.getInstance().queryImages(context.getApplicationContext()).size());
        }
        loadingView.setVisibility(View.VISIBLE);
        cleanButton.setVisibility(View.GONE);
        // The count after the slash is queried again on each call, so it can differ from the
        // progress bar maximum set at inflation.
        loadingText.setText(pos + "/" + MediaCleanManager.getInstance().queryImages(context.getApplicationContext()).size());
        loadingProgressBar.setProgress(pos);
        hideEmptyView();
    }

    protected void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Grid item holders may hold their own EventBus registrations. The isRegistered check
            // unregisters only the ones that are registered.
            for (GridPicAdapter.GridItemHolder holder : adapter.holders) {
                if (EventBus.getDefault().isRegistered(holder)) {
                    EventBus.getDefault().unregister(holder);
                }
            }
        }
        EventBus.getDefault().unregister(this);
        // Cleared because the ViewStubs belong to the old root view; the next view must inflate
        // its own.
        emptyView = null;
        loadingView = null;
    }
}
