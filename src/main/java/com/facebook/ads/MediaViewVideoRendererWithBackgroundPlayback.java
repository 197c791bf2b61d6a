/*
 * Video renderer that passes each lifecycle step it receives (initialize, prepare, attach, detach,
 * visibility and window-focus changes, and ad binding) to a playback controller alongside the base
 * class. Once prepared, it consumes every touch on itself, and it reports that it supports
 * background playback.
 */
package com.facebook.ads;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.internal.PlaybackController;

/**
 * Bundled video renderer that forwards its lifecycle events to a playback controller.
 */
public final class MediaViewVideoRendererWithBackgroundPlayback extends MediaViewVideoRenderer {

    private PlaybackController playbackController;

    protected MediaViewVideoRendererWithBackgroundPlayback() {
        super(null);
    }

    @Override
    public void onInitialize() {
        super.onInitialize();
        playbackController.onInitialize();
    }

    /**
     * Blocks touch input on this view and notifies the playback controller.
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                // Returning true consumes the event, so no touch reaches the view's own touch or
                // click handling after preparation.
                return true;
            }
        });
        playbackController.onPrepare();
    }

    /**
     * @return always true for this renderer.
     */
    @Override
    public boolean supportsBackgroundPlayback() {
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        playbackController.onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The controller hears of the detach before the base class handles it, the reverse of
        // onAttachedToWindow, where the base runs first.
        playbackController.onDetach();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        playbackController.onVisibilityChanged();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        playbackController.onWindowFocusChanged();
    }

    @Override
    public void setNativeAd(NativeAd ad) {
        super.setNativeAd(ad);
        // Only the ad's data model, not the ad itself, reaches the controller.
        playbackController.setAdDataModel(ad.getAdDataModel());
    }
}
