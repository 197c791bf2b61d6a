/*
 * Shows the junk files of one app item. It reads a DeepcleanIndexBean from the intent, resolves
 * the group and info in DeepCleanTask.groups, and shows one pager page for each DeepCleanType. The
 * selection lives in the static lists DeepCleanTask.checkedPhotos (page 0) and checkedOthers
 * (every other page). Both are cleared on create and on finish. The right title button toggles
 * between select all and cancel. Its label is worked out again on tab selection, on a page swipe,
 * and on EventBus refresh and check events, by comparing the checked count with the junk count.
 */
package com.su.app.cleaner.module.deepclean;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralrilor.app.cleaner.model.eventbus.PicCheckEvent;
import com.ralrilor.app.cleaner.model.eventbus.RefreshPhotoListEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.bean.DeepCleanGroup;
import com.su.app.cleaner.bean.DeepCleanInfo;
import com.su.app.cleaner.bean.DeepCleanType;
import com.su.app.cleaner.bean.DeepcleanIndexBean;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.common.ui.BlackStatusBarHintAcitivity;
import com.su.app.cleaner.common.utils.DensityUtils;
import com.su.app.cleaner.module.cleanpic.BasePhotoFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理深度清理
 */
public class ManageDeepCleanActivity extends BlackStatusBarHintAcitivity implements ViewPager.OnPageChangeListener, OnTabSelectListener {

    /**
     * ButterKnife fills these fields through ManageDeepCleanActivity_ViewBinding, so they cannot
     * be private.
     */
    @BindView(R.id.slidingtablayout)
    SlidingTabLayout slidingtablayout;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private DeepcleanIndexBean indexBean;
    private DeepCleanPagerAdapter pagerAdapter;
    @BindView(R.id.container)
    LinearLayout container;

    private boolean useOldFeature;

    private List<DeepCleanType> deepCleanTypes;
    private DeepCleanInfo deepCleanInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. The two @Subscribe methods run on the
        // main thread.
        EventBus.getDefault().register(this);
        setContentLayoutDefault(R.layout.activity_manage_deepclean);
        ButterKnife.bind(this);
        setTitleTextColor(Color.BLACK);
        setLeftIcon(R.drawable.title_back_black_selector);
        setRightText(getString(R.string.select_all));
        // Clears checks left from an earlier visit, because the label logic compares only list
        // sizes.
        DeepCleanTask.checkedPhotos.clear();
        DeepCleanTask.checkedOthers.clear();
        loadIntentData();
    }

    private void loadIntentData() {
        // Reads the bean through Bundle.get and a cast, so the intent must carry an extras bundle.
        indexBean = (DeepcleanIndexBean) getIntent().getExtras().get("DeepcleanIndexBean");

        useOldFeature = getIntent().getBooleanExtra("useOldFeature", false);

        // The same guarded walk as DeepCleanHelper.removeJunkFile, stopping at the info level. If
        // any check fails, deepCleanTypes stays null and the screen closes below.
        if (indexBean != null && DeepCleanTask.groups != null && !DeepCleanTask.groups.isEmpty() && indexBean.groupIndex < DeepCleanTask.groups.size()) {
            DeepCleanGroup deepCleanGroup = DeepCleanTask.groups.get(indexBean.groupIndex);
            if (deepCleanGroup != null && deepCleanGroup.deepCleanInfoList != null && !deepCleanGroup.deepCleanInfoList.isEmpty() && deepCleanGroup.deepCleanInfoList.size() > indexBean.infoIndex) {
                deepCleanInfo = deepCleanGroup.deepCleanInfoList.get(indexBean.infoIndex);
                if (deepCleanInfo != null) {
                    String name = deepCleanInfo.getName();
                    setTitleForType(indexBean.deepcleanType, name);
                    deepCleanTypes = deepCleanInfo.getDeepCleanTypes();
                }
            }
        }

        if (deepCleanTypes == null || deepCleanTypes.isEmpty()) {
            // pagerAdapter is still null here, so the overridden finish() skips clearing the
            // fragments.
            finish();
            return;
        }
        // With a single type, the tab bar and its divider are hidden.
        slidingtablayout.setVisibility(deepCleanTypes.size() > 1 ? View.VISIBLE : View.GONE);
        divider.setVisibility(deepCleanTypes.size() > 1 ? View.VISIBLE : View.GONE);
        // Each tab is half the screen width, converted to dp, less 10.
        slidingtablayout.setTabWidth(DensityUtils.px2dp(DensityUtils.getScreenWidth(this) / 2) - 10);
        String name = deepCleanInfo.getName();
        pagerAdapter = new DeepCleanPagerAdapter(getSupportFragmentManager(), deepCleanTypes, indexBean, name, useOldFeature);
        viewpager.setAdapter(pagerAdapter);
        slidingtablayout.setViewPager(viewpager);
        slidingtablayout.setOnTabSelectListener(this);
        // The page listener is added after moving to page 0, so the initial page does not trigger
        // onPageSelected. The label stays as set in onCreate.
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(this);
        Log.d("jdoe", "oncreate mViewPager = " + viewpager);
    }

    /**
     * An unknown type key leaves the title unchanged.
     */
    private void setTitleForType(String deepcleanTypeStr, String name) {
        switch (deepcleanTypeStr) {
            case "0":
                setTitleText(getString(R.string.commonfun_item_whatsapp) + name);
                break;
            case "1":
                setTitleText(getString(R.string.commonfun_item_line) + name);
                break;
            case "2":
                setTitleText(getString(R.string.commonfun_item_wechat) + name);
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
        List<ImageInfo> junkFiles = deepCleanTypes.get(position).getJunkFiles();
        List<ImageInfo> checkedList;
        if (indexBean != null && position == 0) {
            checkedList = DeepCleanTask.checkedPhotos;
        } else {
            checkedList = DeepCleanTask.checkedOthers;
        }
        // The cancel label shows only when the checked list is non-empty and has as many entries
        // as the junk list. Only sizes are compared: 5 junk and 5 checked shows cancel, while 0
        // and 0 shows select all.
        if (junkFiles != null && checkedList != null && checkedList.size() != 0 && checkedList.size() == junkFiles.size()) {
            setRightText(getString(R.string.cancel_select_all));
        } else {
            setRightText(getString(R.string.select_all));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(RefreshPhotoListEvent event) {
        // The current page's fragment handles the refresh first, and then the label is worked out
        // again from the updated lists.
        BasePhotoFragment baseFragment = pagerAdapter.getFragment(viewpager.getCurrentItem());
        baseFragment.onRefreshPhotoList(event);

        List<ImageInfo> junkFiles = deepCleanTypes.get(viewpager.getCurrentItem()).getJunkFiles();
        List<ImageInfo> checkedList;
        if (indexBean != null && viewpager.getCurrentItem() == 0) {
            checkedList = DeepCleanTask.checkedPhotos;
        } else {
            checkedList = DeepCleanTask.checkedOthers;
        }
        if (junkFiles != null && checkedList != null && junkFiles.size() == checkedList.size() && junkFiles.size() != 0) {
            setRightText(getString(R.string.cancel_select_all));
        } else {
            setRightText(getString(R.string.select_all));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicCheckEvent(PicCheckEvent event) {
        // Unlike onDataChanged, this sets the label first and then forwards the event to the
        // fragment.
        List<ImageInfo> junkFiles = deepCleanTypes.get(viewpager.getCurrentItem()).getJunkFiles();
        List<ImageInfo> checkedList;
        if (indexBean != null && viewpager.getCurrentItem() == 0) {
            checkedList = DeepCleanTask.checkedPhotos;
        } else {
            checkedList = DeepCleanTask.checkedOthers;
        }
        if (junkFiles != null && checkedList != null && junkFiles.size() == checkedList.size() && junkFiles.size() != 0) {
            setRightText(getString(R.string.cancel_select_all));
        } else {
            setRightText(getString(R.string.select_all));
        }
        BasePhotoFragment baseFragment = pagerAdapter.getFragment(viewpager.getCurrentItem());
        baseFragment.onPicChecked(event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_right_id) {
            List<ImageInfo> junkFiles = deepCleanTypes.get(viewpager.getCurrentItem()).getJunkFiles();
            List<ImageInfo> checkedList;
            if (indexBean != null && viewpager.getCurrentItem() == 0) {
                checkedList = DeepCleanTask.checkedPhotos;
            } else {
                checkedList = DeepCleanTask.checkedOthers;
            }
            if (junkFiles != null && checkedList != null) {
                // When the list is non-empty and not fully checked, every file is marked and
                // checkedList becomes a copy of the whole junk list. For example, 3 junk with 1
                // checked becomes 3 checked. Otherwise, including an empty list, every file is
                // unmarked and the list is cleared; 3 of 3 becomes 0.
                if (!junkFiles.isEmpty() && junkFiles.size() != checkedList.size()) {
                    setRightText(getString(R.string.cancel_select_all));
                    for (ImageInfo imageInfo : junkFiles) {
                        imageInfo.setChecked(true);
                    }
                    checkedList.clear();
                    checkedList.addAll(junkFiles);
                } else {
                    setRightText(getString(R.string.select_all));
                    for (ImageInfo imageInfo : junkFiles) {
                        imageInfo.setChecked(false);
                    }
                    checkedList.clear();
                }
            }
            BasePhotoFragment baseFragment = pagerAdapter.getFragment(viewpager.getCurrentItem());
            // Runs even when junkFiles is null, so the page always redraws after a tap.
            baseFragment.refreshList();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe changes the page without a tab tap; the label must follow the new page too.
        onTabSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Clears each fragment's selection while the adapter exists, then empties the shared static
     * lists after the activity is told to finish.
     */
    @Override
    public void finish() {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                BasePhotoFragment item = pagerAdapter.getFragment(i);
                item.clearSelected();
            }
        }
        super.finish();
        DeepCleanTask.checkedPhotos.clear();
        DeepCleanTask.checkedOthers.clear();
    }
}
