/*
 * A detail screen that pages through a list of images and shows a horizontal strip of the checked
 * ones, plus a delete button with a count badge. The intent chooses the source. Normal mode reads
 * a PicScanManager group and its selection map, while isOther mode walks DeepCleanTask groups
 * using the index bean and shares its checked lists. Paging highlights the current image in the
 * strip, and tapping the strip moves the pager. EventBus events refresh the selection and drop
 * deleted images, and the screen closes once the list is empty. The delete button opens a
 * confirmation dialog that starts CleaningActivity with the same source details.
 */
package com.su.app.cleaner.module.cleanpic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrilor.app.cleaner.model.eventbus.DeletePicEvent;
import com.ralrilor.app.cleaner.model.eventbus.PicCheckEvent;
import com.ralrilor.app.cleaner.model.eventbus.RefreshPhotoListEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.listener.CleanActionListener;
import com.su.app.cleaner.common.listener.ViewDataListener;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;
import com.su.app.cleaner.common.utils.CleanConfirmHelper;
import com.su.app.cleaner.common.widget.layoutmanager.WrapperLinearLayoutManager;
import com.su.app.cleaner.module.cleanpic.adapter.PicDeleteAdapter;
import com.su.app.cleaner.module.cleanpic.adapter.PicDetailAdapter;
import com.su.app.cleaner.module.deepclean.DeepCleanTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DelPicDetailActivity extends BlackStatusBarHintAcitivity implements ViewDataListener {

    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private TextView deleteCountText;
    private FrameLayout deleteLayout;
    private PicDeleteAdapter picAdapter;
    private PicDetailAdapter pagerAdapter;
    private int index;
    private int position;
    /**
     * This starts as its own empty list but is normally replaced by a shared selection list, so
     * checks made on this screen are visible wherever that list is used.
     */
    private List<ImageInfo> checkedImages = new CopyOnWriteArrayList<>();
    private List<ImageInfo> imageList = new ArrayList<>();
    private DeepcleanIndexBean indexBean;

    /**
     * Passed to the clean confirmation dialog. It is set from the index in normal mode and to 11
     * in isOther mode.
     */
    private int sceneType = 0;
    private boolean otherMode = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutDefault(R.layout.activity_del_pic_detail);
        EventBus.getDefault().register(this);
        setLeftIcon(R.drawable.title_back_black_selector);
        setTitleTextColor(getResources().getColor(R.color.text_color_black));
        otherMode = getIntent().getBooleanExtra("isOther", false);
        index = getIntent().getIntExtra("index", 0);
        position = getIntent().getIntExtra("position", 0);
        indexBean = (DeepcleanIndexBean) getIntent().getSerializableExtra("DeepcleanIndexBean");
        // Normal mode needs an index within picTypes; an out-of-range index falls through to the
        // later branches.
        if (!otherMode && PicScanManager.picTypes.size() > index) {
            imageList.addAll(PicScanManager.picTypes.get(index).imageInfos);
            PicScanManager.saveSelection(index);
            if (PicScanManager.selectedImages.containsKey(index)) {
                // The shared selection list is used only if the map has an entry for this index;
                // otherwise the empty list created above stays.
                checkedImages = PicScanManager.selectedImages.get(index);
            }
            // scene type passed on to the clean confirm dialog
            switch (index) {
                case 1:
                    sceneType = 3;
                    break;
                case 3:
                    sceneType = 2;
                    break;
                default:
                    sceneType = 1;
                    break;
            }
        } else if (otherMode && indexBean != null && DeepCleanTask.groups != null) {
            sceneType = 11;
            // Walks the deep-clean tree one level at a time using the bean's indexes. For example,
            // group 0, info 2 and type 1 read the junk files of type 1 in info 2 of group 0.
            imageList.addAll(DeepCleanTask.groups.get(indexBean.groupIndex).deepCleanInfoList.get(indexBean.infoIndex).getDeepCleanTypes().get(indexBean.typeIndex).getJunkFiles());
            if (indexBean != null && indexBean.typeIndex == 0) {
                checkedImages = DeepCleanTask.checkedPhotos;
            } else {
                checkedImages = DeepCleanTask.checkedOthers;
            }
        } else {
            // With neither source usable, the activity closes before initViews binds any views.
            finish();
            return;
        }
        initViews();
    }


    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_pic);
        deleteCountText = (TextView) findViewById(R.id.txt_delete_count);
        deleteLayout = (FrameLayout) findViewById(R.id.flayout_delete);
        deleteLayout.setOnClickListener(this);
        LinearLayoutManager layoutManager = new WrapperLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The strip adapter holds checkedImages itself, so a redraw picks up selection changes
        // made elsewhere.
        picAdapter = new PicDeleteAdapter(this, checkedImages);
        picAdapter.setListener(this);
        recyclerView.setAdapter(picAdapter);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager adapter receives either the bean or the tab index, matching the mode the data
        // came from.
        if (otherMode) {
            pagerAdapter = new PicDetailAdapter(getSupportFragmentManager(), imageList, indexBean);
        } else {
            pagerAdapter = new PicDetailAdapter(getSupportFragmentManager(), imageList, index);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int i, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // The current image is flagged as del-checked, and the flag is cleared on every
                // other checked entry. The strip scrolls to the current image only if it is among
                // the checked ones.
                ImageInfo currentImage = imageList.get(i);
                currentImage.setDelChecked(true);
                int pos = checkedImages.indexOf(currentImage);
                if (pos >= 0) {
                    recyclerView.smoothScrollToPosition(pos);
                }
                for (ImageInfo info : checkedImages) {
                    if (currentImage != info) {
                        info.setDelChecked(false);
                    }
                }
                picAdapter.notifyDataSetChanged();
                // The title shows a 1-based position: page 4 of 12 images reads "5" and "12".
                setTitleText(getString(R.string.storage_percent, String.valueOf(i + 1), String.valueOf(imageList.size())));
            }
        });
        viewPager.setCurrentItem(position);
        // The title is set here for the starting position as well as in onPageSelected.
        if (imageList != null && imageList.size() > 0)
            setTitleText(getString(R.string.storage_percent, String.valueOf(position + 1), String.valueOf(imageList.size())));
        updateDeleteButton();

    }

    /**
     * An empty image list closes the screen, which is how deleting the last image ends it. The
     * count badge is hidden when nothing is checked.
     */
    private void updateDeleteButton() {
        if (imageList == null || imageList.size() == 0) {
            finish();
            return;
        }
        if (checkedImages == null || checkedImages.size() <= 0) {
            deleteCountText.setVisibility(View.GONE);
        } else {
            deleteCountText.setVisibility(View.VISIBLE);
            deleteCountText.setText(String.valueOf(checkedImages.size()));
        }
    }

    @Override
    public void onNoDoubleClick(View view) {
        if (view.getId() == R.id.flayout_delete) {
            // Sums the sizes of the checked items for the dialog. For example, three items of 2 MB
            // each pass a count of 3 and 6 MB, together with the scene type.
            if (checkedImages != null && checkedImages.size() > 0) {
                long total = 0;
                for (ImageInfo info : checkedImages) {
                    total += info.getImageSize();
                }
                CleanConfirmHelper.showCleanConfirmDialog(DelPicDetailActivity.this, checkedImages.size(), total, sceneType, new CleanActionListener() {
                    @Override
                    public void onStart() {
                        // CleaningActivity is given the same source details this screen received:
                        // the index in normal mode or the bean in isOther mode, plus the mode
                        // flag.
                        Intent intent = new Intent(DelPicDetailActivity.this, CleaningActivity.class);
                        if (!otherMode) {
                            intent.putExtra("index", index);
                        } else {
                            intent.putExtra("DeepcleanIndexBean", indexBean);
                        }
                        intent.putExtra("isOther", otherMode);
                        startActivity(intent);
                    }

                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else {
            // Clicks on any other view are left to the base class.
            super.onNoDoubleClick(view);
        }
    }


    @Override
    public void onViewAction(View view, Object data) {
        if (data != null && data instanceof ImageInfo) {
            ImageInfo imageInfo = (ImageInfo) data;
            // Moves the pager to the tapped item's place in the full list, and the page listener
            // then updates the highlight and the title.
            int pos = imageList.indexOf(imageInfo);
            viewPager.setCurrentItem(pos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedDataChanged(RefreshPhotoListEvent event) {
        // Only refresh events of type 3 are handled. In normal mode the PicScanManager selection
        // is rebuilt before the strip redraws.
        if (event != null && event.getType() == 3) {
            if (!otherMode)
                PicScanManager.refreshSelection();
            picAdapter.notifyDataSetChanged();
            updateDeleteButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicDelelte(DeletePicEvent event) {
        ImageInfo imageInfo = event.getImageInfo();
        // The deleted image is removed from the pager list. The pager refresh and the empty-list
        // check run even when the event carries no image.
        if (imageInfo != null)
            imageList.remove(imageInfo);
        pagerAdapter.notifyDataSetChanged();
        updateDeleteButton();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicCheckEvent(PicCheckEvent event) {
        if (event != null) {
            Log.d("jdoe", "onPicCheckEvent ");
            // In normal mode the PicScanManager selection is rebuilt before the strip and the
            // badge are redrawn.
            if (!otherMode)
                PicScanManager.refreshSelection();
            picAdapter.notifyDataSetChanged();
            updateDeleteButton();
        }
    }
}
