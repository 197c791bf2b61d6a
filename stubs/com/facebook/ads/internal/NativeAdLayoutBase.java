/* Stand-in for Facebook Audience Network's internal NativeAdLayoutBase (audience-network-sdk). */
package com.facebook.ads.internal;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayoutBase extends FrameLayout {

    private final AdComponentViewParentApi viewParentApi = new AdComponentViewParentApi(this);

    public NativeAdLayoutBase(Context context) {
        super(context);
    }

    protected void attachLayoutApi(NativeAdLayoutApi layoutApi) {
    }

    public AdComponentViewParentApi getAdComponentViewParentApi() {
        return viewParentApi;
    }
}
