/*
 * Builds a scrolling deep-clean screen in code: a header, then a gray list of four file
 * categories, each shown by a DeepCleanItemView that starts loading as soon as it is added. The
 * activity subscribes to EventBus so deletion events, delivered on the main thread, update the
 * matching category's size text and refresh the header. On destroy every item view is released and
 * the shared CleanFileManager is cleared.
 */
package com.su.app.cleaner.module.main.commonfun;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.ralrilor.app.cleaner.model.DeepCleanItemBean;
import com.ralrilor.app.cleaner.model.eventbus.DeleteFileEvent;
import com.su.app.cleaner.R;
import com.su.app.cleaner.common.ui.BaseActivity;
import com.su.app.cleaner.module.main.commonfun.view.DeepCleanHeader;
import com.su.app.cleaner.module.main.commonfun.view.DeepCleanItemView;
import com.su.app.cleaner.module.main.commonfun.data.CleanFileManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeepCleanActivity extends BaseActivity {

    private LinearLayout contentLayout;

    // 上方大的清理模块
    private DeepCleanHeader headerView;

    // 清理模块数据列表
    private List<DeepCleanItemBean> itemBeans;

    // 清理模块列表
    private List<DeepCleanItemView> itemViews;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Fill-viewport stretches the content to at least the screen height, so the gray
        // MATCH_PARENT area below the items fills the rest of the screen.
        scrollView.setFillViewport(true);
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        scrollView.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setContentViewWithBar(scrollView, true);

        setRootBackground(R.drawable.deepclean_bg);
        setTitleText(getString(R.string.commonfun_item_deepclean));
        setLeftIcon(R.drawable.title_back_selector);

        // Registration is what lets onDeleteFile receive DeleteFileEvent posts.
        EventBus.getDefault().register(this);

        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // 添加头部
        headerView = new DeepCleanHeader(this);
        contentLayout.addView(headerView.getView());

        // 内容部分
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        contentLayout.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        itemBeans = new ArrayList<>();
        itemViews = new ArrayList<>();

        // 初始化数据
        itemBeans.add(new DeepCleanItemBean(0, getString(R.string.deepclean_bigfile), R.drawable.icon_deepclean_bigfile, getString(R.string.deepclean_bigfiledesc)));
        itemBeans.add(new DeepCleanItemBean(1, getString(R.string.deepclean_myvideo), R.drawable.icon_deepclean_myvideo, getString(R.string.deepclean_myvideodesc)));
        itemBeans.add(new DeepCleanItemBean(2, getString(R.string.deepclean_myaudio), R.drawable.icon_deepclean_audio, getString(R.string.deepclean_myaudiodesc)));
        // The first constructor values are 0, 1, 2 and 4, with no 3, while the loop below passes
        // list positions 0 to 3, so for the last category the value and the position differ.
        itemBeans.add(new DeepCleanItemBean(4, getString(R.string.deepclean_duplicatefile), R.drawable.icon_deepclean_duplicatefile, getString(R.string.deepclean_duplicatefiledesc)));

        for (int i = 0; i < itemBeans.size(); i++) {
            DeepCleanItemView itemView = new DeepCleanItemView(this, itemBeans.get(i), i);
            itemViews.add(itemView);
            layout.addView(itemView.getView());
            // Each item begins loading as soon as its view is attached, so all four categories
            // load side by side.
            itemView.startLoad();
        }
    }

    /**
     * 文件删除后刷新对应条目和头部的大小
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFile(DeleteFileEvent event) {
        if (event == null) return;
        int type = event.getType();
        // Finds the first item view whose type equals the event's type and shows the remaining
        // size; if none matches, only the header is refreshed.
        for (int i = 0; i < itemViews.size(); i++) {
            DeepCleanItemView view = itemViews.get(i);
            if (view.getType() == type) {
                view.setValue(CleanHelper.getInstance().formatSize(event.getRemainSize()));
                break;
            }
        }
        if (headerView != null) {
            headerView.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (itemViews != null) {
            for (int i = 0; i < itemViews.size(); i++) {
                DeepCleanItemView view = itemViews.get(i);
                view.release();
            }
        }
        // The shared file manager is cleared after the item views are released, so the next visit
        // starts with empty file data.
        CleanFileManager.getInstance().clear();
    }
}
