/* Stand-in for Facebook Audience Network's internal NativeAdLayoutApi (audience-network-sdk): applies the minimum width to the bound layout (the maximum is taken and dropped). */
package com.facebook.ads.internal;

import android.view.View;

public class NativeAdLayoutApi {

    private View layout;

    public NativeAdLayoutApi getNativeAdLayoutApi() {
        return this;
    }

    public void bindLayout(View layout, AdComponentViewParentApi parentApi) {
        this.layout = layout;
    }

    public void setMaxWidth(int maxWidth) {
    }

    public void setMinWidth(int minWidth) {
        if (layout != null) {
            layout.setMinimumWidth(minWidth);
        }
    }
}
