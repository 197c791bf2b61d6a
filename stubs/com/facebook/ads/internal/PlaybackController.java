/* Stand-in for Facebook Audience Network's internal PlaybackController (audience-network-sdk; decisions, item 3): tracks the renderer's state; the stand-in plays nothing. */
package com.facebook.ads.internal;

public class PlaybackController {

    private String state = "created";
    private AdDataModel adDataModel;

    public void onInitialize() {
        state = "initialized";
    }

    public void onPrepare() {
        state = "prepared";
    }

    public void onAttach() {
        state = "attached";
    }

    public void onDetach() {
        state = "detached";
    }

    public void onVisibilityChanged() {
    }

    public void onWindowFocusChanged() {
    }

    public void setAdDataModel(AdDataModel adDataModel) {
        this.adDataModel = adDataModel;
    }

    public String getState() {
        return state;
    }
}
