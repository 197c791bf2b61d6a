package com.facebook.ads;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.annotation.VisibleForTesting;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.internal.AdDataModel;
import com.facebook.ads.internal.ApiProvider;
import com.facebook.ads.internal.BaseMediaView;
import com.facebook.ads.internal.ChildBringToFrontListener;
import com.facebook.ads.internal.MediaViewApi;

/**
 * View that displays the media content of a native ad.
 * <p>
 * Children can only be added through {@link #addChildInternal(View, ViewGroup.LayoutParams)};
 * the public addView overloads are ignored.
 */
@UiThread
public class MediaView extends BaseMediaView {

    /**
     * While this is true, every public addView overload returns without adding anything. It is
     * false by default, so views added during construction still go through.
     */
    private boolean allowAddView;
    private final MediaViewApi mediaViewApi;
    /**
     * Calls the superclass directly, so the request reaches ViewGroup instead of the override
     * below, which hands the child to mediaViewApi.
     */
    private final ChildBringToFrontListener childBringToFrontListener = new ChildBringToFrontListener() {
        @Override
        public void onChildBringToFront(final View view) {
            MediaView.super.bringChildToFront(view);
        }
    };

    @VisibleForTesting
    public void addChildInternal(final View child, final ViewGroup.LayoutParams params) {
        // The flag is cleared only for this single call so the add reaches ViewGroup, then it is
        // set back.
        allowAddView = false;
        addView(child, params);
        allowAddView = true;
    }

    public void bindAdContent(AdDataModel adContent, boolean isFullscreen) {
        this.mediaViewApi.bindAdContent(adContent, isFullscreen);
    }

    public MediaView(Context context) {
        super(context);
        // The listener field is already set here, because field initializers run before the
        // constructor body.
        mediaViewApi = ApiProvider.getInstance(context).createMediaViewApi(context, this, childBringToFrontListener);
        // This is set only after the API is created, so any views added by super(context) or
        // createMediaViewApi are kept.
        allowAddView = true;
    }

    /**
     * Each overload adds the child only while allowAddView is false.
     */
    @Override
    public void addView(View child) {
        if (!allowAddView) {
            super.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (!allowAddView) {
            super.addView(child, index);
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        if (!allowAddView) {
            super.addView(child, width, height);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!allowAddView) {
            super.addView(child, index, params);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (!allowAddView) {
            super.addView(child, params);
        }
    }

    /** @see ViewGroup#bringChildToFront(View) */
    @Override
    public void bringChildToFront(View child) {
        // This is handed to mediaViewApi instead of ViewGroup. childBringToFrontListener is the
        // route to the real ViewGroup call.
        mediaViewApi.bringChildToFront(child);
    }

    @Override
    public View getAdContentsView() {
        return mediaViewApi.getAdContentsView();
    }

    /** Get height of the media content. */
    public int getMediaHeight() {
        return mediaViewApi.getMediaHeight();
    }

    // Package-private only for testing
    @VisibleForTesting
    MediaViewApi getMediaViewApi() {
        return mediaViewApi;
    }

    /** Get width of the media content. */
    public int getMediaWidth() {
        return mediaViewApi.getMediaWidth();
    }

    /** Sets the listener for media events. */
    public void setListener(final MediaViewListener listener) {
        mediaViewApi.setListener(listener);
    }

    /**
     * Binds the provided NativeAd to this MediaView.
     *
     * @param ad The {@link NativeAd} that contains the media to display.
     */
    public void setNativeAd(final NativeAd ad) {
        mediaViewApi.setNativeAd(ad);
    }

    /**
     * Sets a custom video renderer to MediaView.
     */
    public void setVideoRenderer(final MediaViewVideoRenderer videoRenderer) {
        mediaViewApi.setVideoRenderer(videoRenderer);
    }
}
