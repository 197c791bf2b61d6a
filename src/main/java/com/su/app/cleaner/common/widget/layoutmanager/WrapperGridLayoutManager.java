/*
 * A GridLayoutManager whose layout pass catches IndexOutOfBoundsException and prints it, rather
 * than letting it reach the RecyclerView.
 */
package com.su.app.cleaner.common.widget.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * GridLayoutManager that survives the adapter changing under a running layout pass: the
 * inconsistency is dropped instead of crashing.
 */
public class WrapperGridLayoutManager extends GridLayoutManager {

    public WrapperGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught. Any other exception from the layout pass
            // still propagates to the caller.
            e.printStackTrace();
        }
    }
}
