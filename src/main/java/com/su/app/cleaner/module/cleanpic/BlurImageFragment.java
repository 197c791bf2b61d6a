/*
 * Grid tab for blurry-image results, driven by event-bus messages on the main thread. Progress
 * events update the loading indicator. Each scan update refreshes the grid, scrolls it to the end
 * and hides the loading indicator.
 */
package com.su.app.cleaner.module.cleanpic;

import android.view.View;

import com.ralrilor.app.cleaner.model.eventbus.BlurScanProgressEvent;
import com.ralrilor.app.cleaner.model.eventbus.ScanBlurEvent;
import com.su.app.cleaner.module.cleanpic.adapter.GridPicAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlurImageFragment extends CommonGridViewFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(ScanBlurEvent event) {
        if (null != images && images.size() > 0) {
            // The adapter is created on the first non-empty update, and the clean button is
            // initialised only at that moment.
            if (adapter == null) {
                adapter = new GridPicAdapter(context, tabIndex);
                gridView.setAdapter(adapter);
                updateCleanButton();
            }
            cleanButton.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            gridView.smoothScrollToPosition(adapter.getCount());
        }
        // Runs even when the list is empty, so loading ends after any scan update.
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBlurProgress(BlurScanProgressEvent event) {
        showLoading(event.getProgress());
    }

}
