/* Stand-in for Facebook Audience Network's internal PlaybackController (audience-network-sdk): the renderer's playback; the stand-in plays nothing. */
package com.facebook.ads.internal;

public class PlaybackController {

    public void onInitialize() {
    }

    public void onPrepare() {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onVisibilityChanged() {
    }

    public void onWindowFocusChanged() {
    }

    public void setAdDataModel(AdDataModel adDataModel) {
    }
}
