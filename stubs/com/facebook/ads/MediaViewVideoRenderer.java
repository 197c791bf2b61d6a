/* Stand-in for Facebook Audience Network's MediaViewVideoRenderer (audience-network-sdk). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public abstract class MediaViewVideoRenderer extends View {

    public MediaViewVideoRenderer(Context context) {
        super(context);
    }

    public void onInitialize() {
    }

    public void onPrepared() {
    }

    public boolean supportsBackgroundPlayback() {
        return false;
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
