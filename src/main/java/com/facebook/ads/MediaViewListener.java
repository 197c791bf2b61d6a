package com.facebook.ads;

/**
 * Listener interface for status updates from MediaView.
 */
public interface MediaViewListener {
    /**
     * Invoked when MediaView ends playback.
     *
     * @param mediaView The {@link MediaView} object associated with the event.
     */
    void onComplete(MediaView mediaView);

    /**
     * Invoked when MediaView encounters an error.
     *
     * @param mediaView The {@link MediaView} object associated with the event.
     */
    void onError(MediaView mediaView);

    /**
     * Invoked when MediaView enters full screen mode.
     *
     * @param mediaView The {@link MediaView} object associated with the event.
     */
    void onFullscreenEnter(MediaView mediaView);

    /**
     * Invoked when MediaView exits full screen mode.
     *
     * @param mediaView The {@link MediaView} object associated with the event.
     */
    void onFullscreenExit(MediaView mediaView);

    /**
     * Invoked when MediaView content is ready.
     *
     * @param mediaView The {@link MediaView} object associated with the event.
     */
    void onMediaReady(MediaView mediaView);

    /**
     * Invoked when MediaView pauses playback.
     *
     * @param mediaView The {@link MediaView} object associated with the event.
     */
    void onPause(MediaView mediaView);

    /**
     * Invoked when MediaView begins playback.
     *
     * @param mediaView The {@link MediaView} object associated with the event.
     */
    void onPlay(MediaView mediaView);

    /**
     * Invoked when volume level for MediaView has changed.
     *
     * @param mediaView The {@link MediaView} object associated with the event.
     * @param volume The new current audio volume for MediaView.
     */
    void onVolumeChanged(MediaView mediaView, float volume);
}
