/*
 * Delays loadData until the fragment's view exists and the fragment is visible to the user,
 * whichever happens last. onViewCreated loads at once if the fragment is already visible;
 * otherwise a later setUserVisibleHint(true) does. Loading clears isViewReady, so it runs once per
 * created view. onVisibilityChanged fires on every hint change, whether or not loading happens.
 */
package com.su.app.cleaner.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment extends Fragment {
    protected Context context;

    /**
     * True from onViewCreated until the first load or onDestroyView.
     */
    private boolean isViewReady = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the hint is only stored, and onViewCreated acts on it.
        if (isViewReady) {
            loadDataIfVisible();
        }
        onVisibilityChanged(isVisibleToUser);
    }

    protected abstract View createContentView(LayoutInflater inflater,
                                              ViewGroup parent, Bundle saveInstanceBundle);

    protected void loadData() {

    }

    protected void initViews(View rootView) {

    }

    protected void onVisibilityChanged(boolean isVisibleToUser) {

    }

    protected void onDataLoaded() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewReady = true;
        initViews(view);
        loadDataIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
    }

    private void loadDataIfVisible() {
        if (getUserVisibleHint()) {
            loadData();
            onDataLoaded();
            isViewReady = false;
        }
    }


}
