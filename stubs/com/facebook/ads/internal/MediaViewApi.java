/*
 * Stand-in for Facebook Audience Network's internal MediaViewApi (audience-network-sdk): the
 * MediaView's child and size; the stand-in has no media to play, so what
 * is bound to it is taken and dropped.
 */
package com.facebook.ads.internal;

import android.view.View;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.MediaViewVideoRenderer;
import com.facebook.ads.NativeAd;

public class MediaViewApi {

    private final MediaView mediaView;
    private final ChildBringToFrontListener bringToFrontListener;

    public MediaViewApi(MediaView mediaView, ChildBringToFrontListener bringToFrontListener) {
        this.mediaView = mediaView;
        this.bringToFrontListener = bringToFrontListener;
    }

    public void bindAdContent(AdDataModel adContent, boolean isFullscreen) {
    }

    public void bringChildToFront(View child) {
        bringToFrontListener.onChildBringToFront(child);
    }

    public View getAdContentsView() {
        return mediaView.getChildCount() == 0 ? null : mediaView.getChildAt(0);
    }

    public int getMediaHeight() {
        return mediaView.getHeight();
    }

    public int getMediaWidth() {
        return mediaView.getWidth();
    }

    public void setListener(MediaViewListener listener) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }

    public void setVideoRenderer(MediaViewVideoRenderer videoRenderer) {
    }
}
