/* Stand-in for Facebook Audience Network's internal NativeAdLayoutApi (audience-network-sdk; decisions, item 3): applies the width limits to the bound layout. */
package com.facebook.ads.internal;

import android.view.View;

public class NativeAdLayoutApi {

    private View layout;
    private int maxWidth;

    public NativeAdLayoutApi getNativeAdLayoutApi() {
        return this;
    }

    public void bindLayout(View layout, AdComponentViewParentApi parentApi) {
        this.layout = layout;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinWidth(int minWidth) {
        if (layout != null) {
            layout.setMinimumWidth(minWidth);
        }
    }

    public int getMaxWidth() {
        return maxWidth;
    }
}
