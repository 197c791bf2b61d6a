/*
 * Native ad in banner format whose constructors only call the matching NativeAdBase ones.
 */
package com.facebook.ads;

import android.content.Context;
import android.support.annotation.UiThread;

/**
 * Native ad in banner format.
 */
@UiThread
public class NativeBannerAd extends NativeAdBase {

    protected NativeBannerAd() {
        super(null);
    }

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
